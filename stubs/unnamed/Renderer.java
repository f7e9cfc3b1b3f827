// Stand-in for a part of the bundled media library (androidx.media3): the transformer's AssetLoader, the base of the built loaders.
package unnamed;

public abstract class Renderer {
}
