/*
 * Builds a seek table for one track from cue points stored per track id in a SparseArray of lists,
 * and answers seeks through it. The constructor turns the track's cue times and byte positions
 * into a ChunkIndex. Each cue's size and duration run up to the next cue. The last kept cue is
 * stretched to the segment end and the total duration. Without cue points for the track, every
 * seek resolves to the start.
 */
package unnamed;

import android.util.SparseArray;

import java.util.Arrays;
import java.util.List;

public final class CueIndex implements SeekMap {
    public final ChunkIndex index;
    public final SparseArray cuePoints;
    public final long                      durationUs;
    public final int               trackId;

    public CueIndex(SparseArray cuePoints, long durationUs, int trackId, long segmentStart, long segmentSize) {
        this.cuePoints = cuePoints;
        this.durationUs = durationUs;
        this.trackId = trackId;
        List cuePointsForTrack = (List) cuePoints.get(trackId);
        ChunkIndex table;
        if (cuePointsForTrack != null && !cuePointsForTrack.isEmpty()) {
            int size = cuePointsForTrack.size();
            int[] sizes = new int[size];
            long[] positions = new long[size];
            long[] durations = new long[size];
            long[] timesUs = new long[size];

            for (int j = 0; j < size; j++) {
                CuePoint x = (CuePoint) cuePointsForTrack.get(j);
                timesUs[j] = x.timeUs;
                positions[j] = x.position;
            }

            int last = size - 1;
            for (int j = 0; j < last; j++) {
                // Positions 100 and 400 give the first cue a size of 300 bytes; durations come
                // from the time gaps in the same way.
                sizes[j] = (int) (positions[j + 1] - positions[j]);
                durations[j] = timesUs[j + 1] - timesUs[j];
            }

            // the last kept cue point is the last one before the total duration (or the first one)
            int i = last;
            while (i > 0 && timesUs[i] >= durationUs) i--;
            // The last kept cue runs to the segment end: segmentStart 0, segmentSize 1000 and
            // position 400 give size 600. The int cast assumes the span fits.
            sizes[i] = (int) (segmentStart + segmentSize - positions[i]);
            durations[i] = durationUs - timesUs[i];

            // The arrays are cut to i + 1 entries: with 5 cues and i at 2, cues 3 and 4 are
            // dropped. The first cue is always kept, even if its time is past the duration.
            if (i < last) {
                AnnotationMatcher.warn("MatroskaExtractor", "Discarding trailing cue points with timestamps greater than total duration.");
                i++;
                sizes = Arrays.copyOf(sizes, i);
                positions = Arrays.copyOf(positions, i);
                durations = Arrays.copyOf(durations, i);
                timesUs = Arrays.copyOf(timesUs, i);
            }
            table = new ChunkIndex(sizes, positions, durations, timesUs);
        } else {
            table = null;
        }
        this.index = table;
    }

    @Override
    public boolean isSeekable() {
        // Uses the same non-empty test as the constructor, so the result matches whether index was
        // built, as long as the SparseArray has not changed since.
        List cuePointsForTrack = (List) cuePoints.get(trackId);
        return (cuePointsForTrack != null && !cuePointsForTrack.isEmpty());
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        if (index != null) {
            return index.getSeekPoints(timeUs);
        }
        SeekPoint start;
        // Without an index, both returned seek points are SeekPoint.START.
        return new SeekPoints(start = SeekPoint.START, start);
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }
}
