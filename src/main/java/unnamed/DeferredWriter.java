/*
 * Passes samples and tracks straight to a ContainerWriter, but holds supported metadata entries in
 * a LinkedHashSet until close. Adding a video track also adds a RotationEntry right away. close
 * hands the held entries over in insertion order, with duplicates dropped by the set, and then
 * closes the sink, so entries must arrive before close.
 */
package unnamed;

import android.media.MediaCodec;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedHashSet;

public final class DeferredWriter implements SampleSink {
    public final ContainerWriter sink;
    public final LinkedHashSet metadataSeen;

    public DeferredWriter(ContainerWriter output) {
        this.sink = output;
        this.metadataSeen = new LinkedHashSet();
    }

    @Override
    public final void writeBuffer(int track, ByteBuffer data, MediaCodec.BufferInfo info) {
        this.sink.writeSampleData(track, data, info);
    }

    @Override
    public final void addItem(MetadataEntry metadata) {
        // Entries that Preconditions.isSupported rejects are dropped without notice.
        if (!Preconditions.isSupported(metadata)) {
            return;
        }
        this.metadataSeen.add(metadata);
    }

    @Override
    public final int write(TrackFormat format) {
        // The track index from addTrack is returned unchanged.
        int result = this.sink.addTrack(format);
        if (MimeTypes.isVideo(format.mimeType)) {
            this.sink.addEntry(new RotationEntry(format.rotation));
        }
        return result;
    }

    @Override
    public final void close() {
        // Collected entries are handed to the sink only when closing
        Iterator iterator = this.metadataSeen.iterator();
        while (iterator.hasNext()) {
            this.sink.addEntry((MetadataEntry) iterator.next());
        }
        this.sink.close();
    }
}
