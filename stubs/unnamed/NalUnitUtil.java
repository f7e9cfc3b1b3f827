// Stand-in for a part of the bundled media library (androidx.media3): NalUnitUtil.
package unnamed;

public final class NalUnitUtil {
    /** The four-byte NAL unit start code. */
    public static final byte[] NAL_START_CODE = {0, 0, 0, 1};
}
