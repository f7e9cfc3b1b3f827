// Stand-in for a part of the bundled media library (androidx.media3): MimeTypes.
package unnamed;

import java.util.Locale;

public final class MimeTypes {
    public static String getMimeType(String mimeType) {
        return mimeType == null ? null : mimeType.trim().toLowerCase(Locale.ROOT);
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }
}
