// Stand-in for a part of the bundled media library (androidx.media3): the default media id of a MediaItem.
package unnamed;

public final class wp0 {
    public static final String a = "";
}
