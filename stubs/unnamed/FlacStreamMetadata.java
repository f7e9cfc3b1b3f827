// Stand-in for a part of the bundled media library (androidx.media3): FlacStreamMetadata (the STREAMINFO block).
package unnamed;

public final class FlacStreamMetadata {
    public final int first, second, third, fourth, fifth, seventh, eighth;
    public final long tenth;
    public final DynamicHolder seekTable;
    public final Object twelfth;

    /** Parses STREAMINFO at the offset: block sizes (16+16 bits), frame sizes (24+24), rate (20), channels-1 (3), bits-1 (5), samples (36). */
    public FlacStreamMetadata(byte[] data, int offset) {
        long a = bits(data, offset, 0, 64);
        long b = bits(data, offset, 64, 64);
        first = (int) (a >>> 48);
        second = (int) (a >>> 32) & 0xFFFF;
        third = (int) (a >>> 8) & 0xFFFFFF;
        fourth = (int) ((a & 0xFF) << 16 | b >>> 48);
        fifth = (int) (b >>> 28) & 0xFFFFF;
        seventh = ((int) (b >>> 25) & 7) + 1;
        eighth = ((int) (b >>> 20) & 31) + 1;
        tenth = (b & 0xFFFFF) << 16 | bits(data, offset, 128, 16);
        seekTable = null;
        twelfth = null;
    }

    public FlacStreamMetadata(int first, int second, int third, int fourth, int fifth, int seventh, int eighth, long tenth, DynamicHolder seekTable, Object twelfth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.tenth = tenth;
        this.seekTable = seekTable;
        this.twelfth = twelfth;
    }

    private static long bits(byte[] data, int offset, int bitOffset, int count) {
        long value = 0;
        for (int i = 0; i < count / 8; i++) {
            value = value << 8 | (data[offset + bitOffset / 8 + i] & 0xFF);
        }
        return value;
    }

    /** The FLAC format these stream parameters describe. */
    public Format getFormat(byte[] metadata, Object id3) {
        // This stub ignores both arguments and sets only the MIME type, while media3's getFormat
        // also sets the channel count, the sample rate and the maximum input size, and puts the
        // given bytes in the initialization data.
        FormatBuilder builder = new FormatBuilder();
        builder.mimeType = "audio/flac";
        return new Format(builder);
    }
}
