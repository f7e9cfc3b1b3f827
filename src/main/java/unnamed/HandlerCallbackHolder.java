/*
 * Pairs a Handler with the callback meant for it. posted starts false and is never set here.
 */
package unnamed;

import android.os.Handler;

public final class HandlerCallbackHolder {
    public final Handler handler;
    public final PendingCallback callback;

    public boolean posted;

    public HandlerCallbackHolder(Handler handler, PendingCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }
}
