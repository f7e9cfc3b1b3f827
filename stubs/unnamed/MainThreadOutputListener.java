// Stand-in for a part of the bundled media library (androidx.media3): AudioBecomingNoisyManager's receiver, posting to the callback handler.
package unnamed;

public final class MainThreadOutputListener {
    public final SparseCachingSource owner;
    public final HandlerMessenger handler;
    public final SurfaceCallbackAdapter listener;

    public MainThreadOutputListener(SparseCachingSource owner, HandlerMessenger handler, SurfaceCallbackAdapter listener) {
        this.owner = owner;
        this.handler = handler;
        this.listener = listener;
    }
}
