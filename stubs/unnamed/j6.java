// Stand-in for parts of the bundled libraries merged under one name: the collections library's index and state checks, and the media library's NalUnitUtil.
package unnamed;

public class j6 {
    /** Checks that index is a valid element index of a list of the given size. */
    public static int o(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be in [0, " + size + ")");
        }
        return index;
    }

    /** Checks that start and end are valid positions of a list of the given size, start not after end. */
    public static void s(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException("[" + start + ", " + end + ") is not within [0, " + size + "]");
        }
    }

    public static void u(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    /** The four-byte NAL unit start code. */
    public static final byte[] t = {0, 0, 0, 1};
    public final int kind;

    public j6(int kind) {
        this.kind = kind;
    }
}
