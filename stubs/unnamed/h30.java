// Stand-in for a part of the bundled media library (androidx.media3): MediaMetadata (the empty instance).
package unnamed;

public final class h30 {
    public static final h30 C = new h30();
}
