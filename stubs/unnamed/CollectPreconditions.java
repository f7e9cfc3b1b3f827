// Stand-in for a part of a bundled library (Guava): CollectPreconditions.checkNonnegative.
package unnamed;

public final class CollectPreconditions {
    public static int checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
