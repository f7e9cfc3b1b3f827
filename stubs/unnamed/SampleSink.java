// Stand-in for a part of the bundled media library (androidx.media3): the transformer's Muxer interface.
package unnamed;

import android.media.MediaCodec;
import java.nio.ByteBuffer;

public interface SampleSink {
    int write(TrackFormat format);

    void writeBuffer(int track, ByteBuffer data, MediaCodec.BufferInfo info);

    void addItem(MetadataEntry metadata);

    void close();
}
