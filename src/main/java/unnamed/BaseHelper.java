package unnamed;

public abstract class BaseHelper {

    // ScheduledFutureWrapper extends this class: a forwarding future whose delegate() is the
    // wrapped future.
    public BaseHelper(byte kind) {
    }

    public abstract Object delegate();
}
