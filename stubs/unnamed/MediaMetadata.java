// Stand-in for a part of the bundled media library (androidx.media3): MediaMetadata.
package unnamed;

public final class MediaMetadata {
}
