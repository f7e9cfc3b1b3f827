// Stand-in for a part of the bundled media library (androidx.media3): CompositionSettings for an asset loader.
package unnamed;

public class RendererParams {
    public boolean enabled;
    public int mode;
}
