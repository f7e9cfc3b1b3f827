package unnamed;

public abstract class Preconditions {

    // Library-fragment role (issue 14/15): AtomicFieldUpdaterHelper extends this class (the
    // resolvable future's atomic helper).
    public Preconditions(int kind) {
    }

    public abstract boolean casLast(AtomicFuture future, ListenerNode expect, ListenerNode update);

    public abstract boolean casValue(AtomicFuture future, Object expect, Object update);

    public abstract boolean casNext(AtomicFuture future, WaiterNode expect, WaiterNode update);

    public abstract void setNext(WaiterNode waiter, WaiterNode next);

    public abstract void setThread(WaiterNode waiter, Thread thread);
}
