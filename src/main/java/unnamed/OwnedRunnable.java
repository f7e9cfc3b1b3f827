package unnamed;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

/**
 * A no-op runnable that records an owner thread and describes itself by its owner.
 */
public final class OwnedRunnable extends AbstractOwnableSynchronizer implements Runnable {
    public final ThreadOwner owner;
    public OwnedRunnable(ThreadOwner owner) { this.owner = owner; }
    /**
     * Exposes the protected setter so holders of this runnable can record the owning thread.
     */
    public final void setOwner(Thread thread) { super.setExclusiveOwnerThread(thread); }
    @Override
    public final void run() {}
    @Override
    public final String toString() { return this.owner.toString(); }
}
