// Stand-in for a part of the bundled media library (androidx.media3): EditedMediaItem (the item and its duration).
package unnamed;

public class RendererRequest {
    public MediaItem mediaItem;
    public long duration;

    /** Image items are loaded as still bitmaps, not through the player. */
    public static boolean isCacheable(MediaItem item) {
        return item.localConfiguration != null && item.localConfiguration.mimeType != null && item.localConfiguration.mimeType.startsWith("image/");
    }
}
