/*
 * Wraps an Android Handler and pairs its messages with PooledMessage holders taken from a static
 * pool shared by every instance.
 */
package unnamed;

import android.os.Handler;

import java.util.ArrayList;

public final class HandlerMessenger {


    public final Handler handler;

    public HandlerMessenger(Handler handler) {
        this.handler = handler;
    }

    /**
     * Takes the last pooled holder under the pool's lock, or makes a new one when the pool is
     * empty.
     */
    public static PooledMessage obtain() {
        ArrayList<PooledMessage> list = HandlerMessenger.messagePool;
        synchronized (list) {
            return list.isEmpty() ? new PooledMessage() : list.remove(list.size() - 1);
        }
    }

    public final PooledMessage obtainMessage(int i, Object object) {
        PooledMessage pooledMessage = obtain();
        // The pooled holder gets a fresh Message from the handler, replacing whatever it held
        // before.
        pooledMessage.message = this.handler.obtainMessage(i, object);
        return pooledMessage;
    }

    public final void post(Runnable runnable) {
        this.handler.post(runnable);
    }

    public final void removeMessages(int i) {
        // Message code 0 is checked with Preconditions.require before any removal.
        Preconditions.require(i != 0);
        this.handler.removeMessages(i);
    }

    public final void sendEmptyMessage(int i) {
        this.handler.sendEmptyMessage(i);
    }

    public final void sendEmptyMessageDelayed(int i, int i2) {
        this.handler.sendEmptyMessageDelayed(i, i2);
    }

    /**
     * Initial capacity 50; shared across all instances, and obtain accesses it only while
     * synchronized on the list itself.
     */
    public static final ArrayList<PooledMessage> messagePool = new ArrayList<>(50);
}
