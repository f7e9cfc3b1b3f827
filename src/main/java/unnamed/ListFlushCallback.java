/*
 * Completion callback for a session request. A failure goes to the shared state's onError. Success
 * stores the session, builds a holder on the state's looper, and moves all pending flush tasks
 * into one FlushTask posted to the state's handler.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;

public final class ListFlushCallback extends AtomicFieldBase {

    public final ResultHolder resultHolder;

    public ListFlushCallback(ResultHolder holder) {
        super((byte) 12);
        this.resultHolder = holder;
    }

    @Override
    public void onFailure(Throwable throwable) {
        resultHolder.state.onError(throwable);
    }

    @Override
    public void onSuccess(Session session) {
        resultHolder.session = session;
        resultHolder.holder = new DynamicHolder(resultHolder.session, new WakeupPolicy((byte) 19, false), resultHolder.state.looper);
        SyncState syncState = resultHolder.state;
        ArrayList<PendingFlushTask> oldPending = new ArrayList<>();
        ((ReadWriteLock) syncState.lock).writeLock().lock();
        try {
            syncState.generation = 1;
            oldPending.addAll(syncState.pending);
            syncState.pending.clear();
        } finally {
            ((ReadWriteLock) syncState.lock).writeLock().unlock();
        }
        // Posted after unlocking, so the handler thread runs the tasks without holding the lock.
        syncState.handler.post(new FlushTask(oldPending, syncState.generation, null));
    }
}
