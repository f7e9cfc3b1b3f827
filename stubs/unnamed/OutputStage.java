// Stand-in for a part of the bundled media library (androidx.media3): a shader program's OutputListener.
package unnamed;

public interface OutputStage {
    /** The output side is done with its frames. */
    default void release() {
    }
}
