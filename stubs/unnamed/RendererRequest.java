// Stand-in for a part of the bundled media library (androidx.media3): EditedMediaItem (the item and its duration).
package unnamed;

public class RendererRequest {
    public b30 mediaItem;
    public long duration;

    /** Image items are loaded as still bitmaps, not through the player. */
    public static boolean isCacheable(b30 item) {
        return item.b != null && item.b.mimeType != null && item.b.mimeType.startsWith("image/");
    }
}
