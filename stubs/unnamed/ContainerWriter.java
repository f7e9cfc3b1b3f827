// Stand-in for a part of the bundled media library (androidx.media3): Mp4Muxer; here it keeps the tracks, entries and sample sizes it is given.
package unnamed;

import android.media.MediaCodec;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class ContainerWriter {
    public final ArrayList<TrackFormat> tracks = new ArrayList<>();
    public final ArrayList<MetadataEntry> entries = new ArrayList<>();
    public long sampleBytes;
    public boolean closed;

    public int addTrack(TrackFormat format) {
        tracks.add(format);
        return tracks.size() - 1;
    }

    public void writeSampleData(int track, ByteBuffer data, MediaCodec.BufferInfo info) {
        sampleBytes += data.remaining();
        data.position(data.limit());
    }

    public void addEntry(MetadataEntry entry) {
        entries.add(entry);
    }

    public void close() {
        closed = true;
    }
}
