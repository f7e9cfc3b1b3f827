// Stand-in for a part of the bundled media library (androidx.media3): the GL objects provider a shader program draws with.
package unnamed;

public final class PipeLink {
    public final DynamicHolder glObjects;

    public PipeLink(DynamicHolder glObjects) {
        this.glObjects = glObjects;
    }
}
