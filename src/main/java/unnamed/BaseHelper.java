package unnamed;

public abstract class BaseHelper {

    // Library-fragment role: ScheduledFutureWrapper extends this class (the futures
    // library's forwarding future, whose delegate() is the wrapped future).
    public BaseHelper(byte kind) {
    }

    public abstract Object delegate();
}
