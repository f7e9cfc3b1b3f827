// Stand-in for a part of the bundled media library (androidx.media3): ImageAssetLoader.
package unnamed;

public final class CachedRenderer extends Renderer {
    public final CacheHolder bitmapLoader;
    public final long durationUs;

    public CachedRenderer(CacheHolder bitmapLoader, long durationUs) {
        this.bitmapLoader = bitmapLoader;
        this.durationUs = durationUs;
    }
}
