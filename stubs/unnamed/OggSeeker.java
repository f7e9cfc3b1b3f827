// Stand-in for a part of the bundled media library (androidx.media3): the Ogg seeker, whose base form is FlacReader's seek-table seeker.
package unnamed;

import java.io.IOException;

public class OggSeeker {
    public FlacStreamMetadata setup;
    /** The FLAC seek table (primary: sample numbers, secondary: byte offsets). */
    public DynamicHolder headerHolder;
    /** Byte offset of the first frame, or -1. */
    public long position = -1;
    /** Granule of a pending seek, or -1. */
    public long lastPosition = -1;

    /** Returns -(granule + 2) once for a pending seek, else -1. */
    public long readSeekPosition(ExtractorInput input) throws IOException {
        if (lastPosition < 0) {
            return -1;
        }
        long result = -(lastPosition + 2);
        lastPosition = -1;
        return result;
    }

    /** Seeks to the last seek-table point at or before the granule. */
    public void startSeek(long granule) {
        long[] points = (long[]) headerHolder.primary;
        long target = 0;
        for (long point : points) {
            if (point <= granule) {
                target = point;
            }
        }
        lastPosition = target;
    }

    /** The table itself maps time to bytes; no separate map is built here. */
    public SeekMap createSeekMap() {
        return null;
    }
}
