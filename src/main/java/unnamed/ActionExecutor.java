package unnamed;

/** The trim preview's tick, run at once when the preview pauses. */
public final class ActionExecutor implements Runnable {
    public final PreviewState state;

    public ActionExecutor(PreviewState state) {
        this.state = state;
    }

    @Override
    public final void run() {
        // TODO(#12)
    }
}
