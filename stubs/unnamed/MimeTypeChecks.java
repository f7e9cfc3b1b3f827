// Stand-in for a part of the bundled media library (androidx.media3): MimeTypes.isVideo as the muxer calls it.
package unnamed;

public final class MimeTypeChecks {
    public static boolean isVideo(String mimeType) {
        return MimeTypes.isVideo(mimeType);
    }
}
