// Stand-in for a part of the bundled media framework: the sync state of a session connection (pending flushes under a lock).
package unnamed;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;

public abstract class SyncState {
    public Looper looper;
    public Handler handler;
    public Object lock;
    public int generation;
    public final ArrayList<PendingFlushTask> pending = new ArrayList<>();

    public abstract void onError(Throwable throwable);
}
