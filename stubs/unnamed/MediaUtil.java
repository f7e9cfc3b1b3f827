// Stand-in for a part of the bundled media library (androidx.media3): MediaLibraryInfo's version string.
package unnamed;

public final class MediaUtil {
    public static final String INFO = "media3";
}
