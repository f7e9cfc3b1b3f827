/*
 * Immutable holder of two int bounds, start and end, stored exactly as given.
 */
package unnamed;

public final class IntRange {
    public final int start;
    public final int end;

    public IntRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
