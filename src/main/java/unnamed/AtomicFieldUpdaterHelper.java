/*
 * Implements the compare-and-set and ordered-write operations on AtomicFuture and WaiterNode
 * fields by delegating to five AtomicReferenceFieldUpdater instances supplied by the caller. The
 * three cas methods return true once the swap succeeds, and false as soon as the field holds
 * something other than the expected reference, so callers can re-read and decide again. The two
 * set methods use lazySet, an ordered write without the full fence that a volatile write gives.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicFieldUpdaterHelper extends Preconditions {
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;
    public final AtomicReferenceFieldUpdater childUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    public AtomicFieldUpdaterHelper(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater stateUpdater, AtomicReferenceFieldUpdater childUpdater, AtomicReferenceFieldUpdater valueUpdater) {
        super(0);
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.stateUpdater = stateUpdater;
        this.childUpdater = childUpdater;
        this.valueUpdater = valueUpdater;
    }

    // Each compare-and-set retries while the field still holds the expected value.
    @Override
    public final boolean casLast(AtomicFuture future, ListenerNode expect, ListenerNode update) {
        while (!this.childUpdater.compareAndSet(future, expect, update)) {
            // The re-read decides between looping and giving up. Only a field that no longer holds
            // expect, compared by reference, ends with false.
            if (this.childUpdater.get(future) != expect) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean casValue(AtomicFuture future, Object expect, Object update) {
        while (!this.valueUpdater.compareAndSet(future, expect, update)) {
            if (this.valueUpdater.get(future) != expect) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean casNext(AtomicFuture future, WaiterNode expect, WaiterNode update) {
        while (!this.stateUpdater.compareAndSet(future, expect, update)) {
            if (this.stateUpdater.get(future) != expect) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void setNext(WaiterNode waiter, WaiterNode next) {
        // lazySet orders this write after earlier writes, but other threads may see it later than
        // they would see a volatile set.
        this.nextUpdater.lazySet(waiter, next);
    }

    @Override
    public final void setThread(WaiterNode waiter, Thread thread) {
        this.threadUpdater.lazySet(waiter, thread);
    }
}
