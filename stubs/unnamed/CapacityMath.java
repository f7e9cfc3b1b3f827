// Stand-in for a part of a bundled library (Guava): ImmutableCollection.Builder's capacity growth.
package unnamed;

public final class CapacityMath {
    /** The capacity to hold minCapacity elements: unchanged if it already does, else grown by half (at least to minCapacity). */
    public static int grow(int oldCapacity, int minCapacity) {
        return minCapacity <= oldCapacity ? oldCapacity : Math.max(minCapacity, oldCapacity + (oldCapacity >> 1) + 1);
    }
}
