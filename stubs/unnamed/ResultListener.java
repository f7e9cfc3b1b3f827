// Stand-in for a part of the bundled media library (androidx.media3): the listener an event is dispatched to.
package unnamed;

public interface ResultListener {
    void onEvent(int windowIndex, Item item);
}
