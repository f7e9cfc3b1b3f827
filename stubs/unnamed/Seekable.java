// Stand-in for a part of the bundled media library (androidx.media3): BinarySearchSeeker.TimestampSeeker.
package unnamed;

import java.io.IOException;

public interface Seekable {
    SeekResult searchForTimestamp(ExtractorInput input, long targetTimestamp) throws IOException;

    void onSeekFinished();
}
