// Stand-in for a part of the bundled media library (androidx.media3): PsDurationReader's SCR reader.
package unnamed;

public final class TimestampReader {
    /** The 33-bit system clock reference of the pack header at the buffer position (not consumed), or -9223372036854775807 (unset). */
    public static long read(ParsableByteArray buffer) {
        if (buffer.bytesRemaining() < 9) {
            return -9223372036854775807L;
        }
        byte[] d = buffer.data;
        int p = buffer.position;
        if ((d[p] & 0xC4) != 0x44 || (d[p + 2] & 0x04) != 0x04 || (d[p + 4] & 0x04) != 0x04 || (d[p + 5] & 0x01) != 0x01 || (d[p + 8] & 0x03) != 0x03) {
            return -9223372036854775807L;
        }
        return ((d[p] & 0x38L) >> 3) << 30 | (d[p] & 0x03L) << 28 | (d[p + 1] & 0xFFL) << 20 | ((d[p + 2] & 0xF8L) >> 3) << 15
                | (d[p + 2] & 0x03L) << 13 | (d[p + 3] & 0xFFL) << 5 | (d[p + 4] & 0xF8L) >> 3;
    }
}
