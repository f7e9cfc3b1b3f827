// Stand-in for a part of the bundled media library (androidx.media3): a shader program's InputListener.
package unnamed;

public interface FrameQueue {
    /** An input frame has been processed and its texture may be reused. */
    default void add(GlTextureInfo frame) {
    }

    /** The program can accept another input frame. */
    default void signal() {
    }
}
