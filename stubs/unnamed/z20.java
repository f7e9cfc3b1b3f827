// Stand-in for a part of the bundled media library (androidx.media3): MediaItem.RequestMetadata (the empty instance).
package unnamed;

public final class z20 {
    public static final z20 a = new z20();
}
