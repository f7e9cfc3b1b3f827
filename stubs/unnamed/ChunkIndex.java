// Stand-in for a part of the bundled media library (androidx.media3): ChunkIndex.
package unnamed;

import java.util.Arrays;

public final class ChunkIndex {
    public final int[] sizes;
    public final long[] offsets;
    public final long[] durationsUs;
    public final long[] timesUs;

    public ChunkIndex(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
        this.sizes = sizes;
        this.offsets = offsets;
        this.durationsUs = durationsUs;
        this.timesUs = timesUs;
    }

    /** The chunk at or before the time, and the next one when the time falls between them. */
    public SeekPoints getSeekPoints(long timeUs) {
        int i = Arrays.binarySearch(timesUs, timeUs);
        i = i >= 0 ? i : Math.max(0, -i - 2);
        SeekPoint at = new SeekPoint(timesUs[i], offsets[i]);
        if (at.timeUs >= timeUs || i == timesUs.length - 1) {
            return new SeekPoints(at, at);
        }
        return new SeekPoints(at, new SeekPoint(timesUs[i + 1], offsets[i + 1]));
    }
}
