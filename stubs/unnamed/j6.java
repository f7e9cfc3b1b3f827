// Stand-in for a part of the bundled media library (androidx.media3): NalUnitUtil, merged with other helpers under one name.
package unnamed;

public class j6 {
    /** The four-byte NAL unit start code. */
    public static final byte[] t = {0, 0, 0, 1};
    public final int kind;

    public j6(int kind) {
        this.kind = kind;
    }
}
