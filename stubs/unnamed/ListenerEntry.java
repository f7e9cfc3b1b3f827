// Stand-in for a part of the bundled media library (androidx.media3): EventDispatcher.ListenerAndHandler.
package unnamed;

import android.os.Handler;

public final class ListenerEntry {
    public final Handler handler;
    public final Object listener;

    public ListenerEntry(Handler handler, Object listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
