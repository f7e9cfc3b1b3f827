/*
 * Only onResult and onFinished must be implemented; the reset, range, position and volume
 * callbacks default to doing nothing.
 */
package unnamed;

public interface ListListener {
    void onResult(EncodeException error);

    void onFinished();

    default void onReset() {
    }

    default void onRangeChanged(int start, int end) {
    }

    default void onPositionChanged(long position, boolean force) {
    }

    default void onVolumeChanged(float volume) {
    }
}
