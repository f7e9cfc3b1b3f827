// Stand-in for a part of the bundled media library (androidx.media3): Timeline.
package unnamed;

public abstract class lm0 {
    /** Fills and returns the period at the index. */
    public abstract jm0 f(int periodIndex, jm0 period, boolean setIds);

    /** Fills and returns the window at the index. */
    public abstract km0 m(int windowIndex, km0 window, long defaultPositionProjectionUs);
}
