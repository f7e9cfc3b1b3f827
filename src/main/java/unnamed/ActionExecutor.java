package unnamed;

/**
 * Starts the trim preview at resumePosition: the player seeks there and SeekCompleteHandler then
 * starts it and the slider's cursor follows it (DeferredTask kind 1).
 */
public final class ActionExecutor implements Runnable {
    public final PreviewState state;

    public ActionExecutor(PreviewState state) {
        this.state = state;
    }

    @Override
    public final void run() {
        if (state.player == null || !state.active) return;
        state.playing = true;
        state.showCursor = true;
        state.resumePending = true;
        state.player.seekTo((int) state.resumePosition);
    }
}
