// Stand-in for a part of the bundled collections library: the state-check helper.
package unnamed;

public final class Failures {
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}
