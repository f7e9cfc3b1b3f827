// Stand-in for a part of the bundled media library (androidx.media3): the listener a PlayerCore reports to.
package unnamed;

public interface PlayerCoreListener {
    void onPositionChanged();

    void onRangeChanged(int state, int errorCode);

    void onFinished(long position);

    void onResult(EncodeException result);
}
