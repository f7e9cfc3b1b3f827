// Stand-in for a part of the bundled media library (androidx.media3): the analytics collector (its queue tracker and player).
package unnamed;

public class Owner {
    public QueueTracker tracker;
    public PlaybackState player;

    /** Reports an event for the period at the window index to the listener. */
    public void update(Integer windowIndex, Item item, ResultListener listener) {
        listener.onEvent(windowIndex, item);
    }
}
