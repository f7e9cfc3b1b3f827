// Stand-in for a part of the bundled media library (androidx.media3): MediaSourceEventListener.EventDispatcher.
package unnamed;

public class EventDispatcher {
    public ListenerEntry listenerEntry;
}
