/*
 * Implements the CacheFiles atomic operations on queue holders and nodes with five
 * AtomicReferenceFieldUpdater instances supplied by the caller, passing 6 to the superclass
 * constructor. Exchange operations swap in a SENTINEL and hand back the old value. Compare-and-set
 * operations retry until they either succeed or see a real mismatch. The lazy setters write node
 * fields with ordered stores that are not immediately visible to other threads.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicNodeOps extends CacheFiles {
    /**
     * Each updater must target the matching volatile field of QueueNode or QueueHolder; all five
     * are kept final after construction.
     */
    public final AtomicReferenceFieldUpdater<QueueNode, Thread> threadUpdater;
    public final AtomicReferenceFieldUpdater<QueueNode, QueueNode> nextUpdater;
    public final AtomicReferenceFieldUpdater<QueueHolder, QueueNode> linkUpdater;
    public final AtomicReferenceFieldUpdater<QueueHolder, NodeState> stateUpdater;
    public final AtomicReferenceFieldUpdater<QueueHolder, Object> valueUpdater;

    public AtomicNodeOps(AtomicReferenceFieldUpdater<QueueNode, Thread> threadUpdater, AtomicReferenceFieldUpdater<QueueNode, QueueNode> nextUpdater, AtomicReferenceFieldUpdater<QueueHolder, QueueNode> linkUpdater, AtomicReferenceFieldUpdater<QueueHolder, NodeState> stateUpdater, AtomicReferenceFieldUpdater<QueueHolder, Object> valueUpdater) {
        super((byte)6);
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.linkUpdater = linkUpdater;
        this.stateUpdater = stateUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final NodeState exchangeState(QueueHolder queueHolder) {
        // Atomically replaces the holder's state with NodeState.SENTINEL and returns whatever
        // state was there before.
        return this.stateUpdater.getAndSet(queueHolder, NodeState.SENTINEL);
    }

    @Override
    public final QueueNode exchangeLink(QueueHolder queueHolder) {
        // Same swap for the link field: installs QueueNode.SENTINEL and returns the previous node.
        return this.linkUpdater.getAndSet(queueHolder, QueueNode.SENTINEL);
    }

    @Override
    public final boolean compareAndSetState(QueueHolder queueHolder, NodeState expected, NodeState update) {
        boolean compareAndSet;
        while (true) {
            // The comparison is by reference, not equals().
            compareAndSet = this.stateUpdater.compareAndSet(queueHolder, expected, update);
            if (compareAndSet) {
                break;
            }
            // Retry only while the failure was spurious
            if (this.stateUpdater.get(queueHolder) == expected) continue;
            break;
        }
        return compareAndSet;
    }

    @Override
    public final boolean compareAndSetValue(QueueHolder queueHolder, Object expected, Object update) {
        boolean compareAndSet;
        while (true) {
            // Same retry rule as compareAndSetState, applied to the holder's value field.
            compareAndSet = this.valueUpdater.compareAndSet(queueHolder, expected, update);
            if (compareAndSet) break;
            if (this.valueUpdater.get(queueHolder) == expected) continue;
            break;
        }
        return compareAndSet;
    }

    @Override
    public final boolean compareAndSetLink(QueueHolder queueHolder, QueueNode expected, QueueNode update) {
        boolean compareAndSet;
        while (true) {
            // Same retry rule, applied to the holder's link field.
            compareAndSet = this.linkUpdater.compareAndSet(queueHolder, expected, update);
            if (compareAndSet) break;
            if (this.linkUpdater.get(queueHolder) == expected) continue;
            break;
        }
        return compareAndSet;
    }

    @Override
    public final void lazySetNext(QueueNode queueNode, QueueNode next) {
        // lazySet is an ordered store without a full barrier: later reads by other threads may
        // briefly still see the old next node.
        this.nextUpdater.lazySet(queueNode, next);
    }

    @Override
    public final void lazySetThread(QueueNode queueNode, Thread thread) {
        // Same ordered lazy store, for the node's thread field.
        this.threadUpdater.lazySet(queueNode, thread);
    }
}
