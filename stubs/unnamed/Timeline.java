// Stand-in for a part of the bundled media library (androidx.media3): Timeline.
package unnamed;

public abstract class Timeline {
    /** Fills and returns the period at the index. */
    public abstract Period getPeriod(int periodIndex, Period period, boolean setIds);

    /** Fills and returns the window at the index. */
    public abstract Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs);
}
