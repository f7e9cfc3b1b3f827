// Stand-in for a part of the bundled media library (androidx.media3): EncoderUtil's supported-resolution lookup.
package unnamed;

import android.media.MediaCodecInfo;
import android.util.Size;

public final class SizeLookup {
    /** The given size if the encoder supports it for the MIME type, else null. */
    public static Size find(MediaCodecInfo codecInfo, String mimeType, int width, int height) {
        MediaCodecInfo.VideoCapabilities video = codecInfo.getCapabilitiesForType(mimeType).getVideoCapabilities();
        return video != null && video.isSizeSupported(width, height) ? new Size(width, height) : null;
    }
}
