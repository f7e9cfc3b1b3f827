// Stand-in for a part of the bundled media library (androidx.media3): the MPEG-PS start-code peek of PsBinarySearchSeeker.
package unnamed;

public final class PsUtil {
    public static int peekStartCode(byte[] data, int position) {
        return (data[position] & 0xFF) << 24 | (data[position + 1] & 0xFF) << 16 | (data[position + 2] & 0xFF) << 8 | (data[position + 3] & 0xFF);
    }
}
