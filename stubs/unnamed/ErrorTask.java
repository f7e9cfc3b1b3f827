// Stand-in for a part of the bundled androidx core library: the posted report of a failed typeface request (its reason code).
package unnamed;

public final class ErrorTask implements Runnable {
    public final Callback callback;
    public final int reason;

    public ErrorTask(Callback callback, int reason) {
        this.callback = callback;
        this.reason = reason;
    }

    @Override
    public void run() {
        callback.dispatch(reason, null);
    }
}
