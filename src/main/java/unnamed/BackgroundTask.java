package unnamed;

/** Mode 1 reports a share of the app to the app's server. */
public final class BackgroundTask implements Runnable {
    public final byte mode;

    public BackgroundTask(byte mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        // TODO(#13)
    }
}
