package unnamed;

public abstract class CacheFiles {
    // Library-fragment role (issue 16/17): the emoji font loader's result callback (DispatchRunnable kind 0).
    public Throwable failure;

    public void fail(Throwable t) {
        failure = t;
    }

    // Library-fragment role (issue 14/15): AtomicNodeOps extends this class (the futures library's
    // atomic helper); MapEntrySetView2 calls checkNonNegative.
    public CacheFiles(byte kind) {
    }

    public static int checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }

    public abstract NodeState exchangeState(QueueHolder holder);

    public abstract QueueNode exchangeLink(QueueHolder holder);

    public abstract boolean compareAndSetState(QueueHolder holder, NodeState expected, NodeState update);

    public abstract boolean compareAndSetValue(QueueHolder holder, Object expected, Object update);

    public abstract boolean compareAndSetLink(QueueHolder holder, QueueNode expected, QueueNode update);

    public abstract void lazySetNext(QueueNode node, QueueNode next);

    public abstract void lazySetThread(QueueNode node, Thread thread);
}
