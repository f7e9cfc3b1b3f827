/*
 * Reads Ogg packets for one audio stream. The first packet yields the stream metadata and output
 * format. A packet of type 3 rebuilds that metadata with a parsed header and creates a seeker. A
 * packet whose first byte is 0xFF sets the seek position and ends header reading. setupHeader and
 * seeker carry state between calls, and reset clears them.
 */
package unnamed;

import java.util.Arrays;

public final class OggAudioReader extends StreamReader {
    public OggSeeker seeker;
    public FlacStreamMetadata setupHeader;

    @Override
    public void reset(boolean headerRead) {
        super.reset(headerRead);
        // Only a reset that also drops headers clears the stored metadata and seeker.
        if (headerRead) {
            this.setupHeader = null;
            this.seeker = null;
        }
    }

    @Override
    public boolean readHeaders(ParsableByteArray packet, long granule, DynamicHolder output) {
        byte[] data = packet.data;
        if (this.setupHeader == null) {
            // Any first packet is taken as the setup packet, whatever its type byte.
            this.setupHeader = new FlacStreamMetadata(data, 17);
            FormatBuilder builder = this.setupHeader.getFormat(Arrays.copyOfRange(data, 9, packet.limit), null).buildUpon();
            builder.mimeType = MimeTypes.getMimeType("audio/ogg");
            output.primary = new Format(builder);
            return true;
        } else if ((data[0] & 127) == 3) {
            DynamicHolder headerHolder = AnnotationMatcher.readHeaderPacket(packet);
            FlacStreamMetadata oldHeader = this.setupHeader;
            this.setupHeader = new FlacStreamMetadata(oldHeader.first, oldHeader.second, oldHeader.third, oldHeader.fourth, oldHeader.fifth, oldHeader.seventh, oldHeader.eighth, oldHeader.tenth, headerHolder, oldHeader.twelfth);
            OggSeeker seeker2 = new OggSeeker();
            seeker2.setup = this.setupHeader;
            seeker2.headerHolder = headerHolder;
            // Both positions start at -1 until a later packet sets position.
            seeker2.position = -1;
            seeker2.lastPosition = -1;
            this.seeker = seeker2;
            return true;
        } else if (data[0] == -1) {
            OggSeeker seekMap = this.seeker;
            if (seekMap != null) {
                // The packet's granule becomes the seeker position, and the seeker is handed out
                // through output.secondary.
                seekMap.position = granule;
                output.secondary = seekMap;
            }
            // Fails fast when no format has been set yet
            ((Format) output.primary).getClass();
            // The only branch that returns false; every other packet returns true.
            return false;
        } else {
            return true;
        }
    }
}
