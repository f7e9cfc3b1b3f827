// Stand-in for a part of the bundled media library (androidx.media3): something that holds resources until released.
package unnamed;

public interface Releasable {
    default void release() {
    }
}
