// Stand-in for a part of the bundled media library (androidx.media3): MediaItem.RequestMetadata.
package unnamed;

public final class RequestMetadata {
}
