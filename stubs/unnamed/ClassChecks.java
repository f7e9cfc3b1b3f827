// Stand-in for a part of the bundled JSON data-binding library: the class checks.
package unnamed;

public final class ClassChecks {
    public static void verifyOverride(Class expected, Object instance, String method) {
        if (instance.getClass() != expected) {
            throw new IllegalStateException("Sub-class " + instance.getClass().getName() + " (of class " + expected.getName() + ") must override method '" + method + "'");
        }
    }
}
