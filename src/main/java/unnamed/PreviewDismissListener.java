/*
 * Tears down the trim dialog's preview on dismiss: the shared PreviewState is marked inactive,
 * playback is paused, the state's handler is emptied and the player reference is dropped.
 */
package unnamed;

import android.content.DialogInterface;

/** Mode 1 stops the trim preview when its dialog closes. */
public final class PreviewDismissListener implements DialogInterface.OnDismissListener {
    public final byte mode;
    public final PreviewState state;

    public PreviewDismissListener(PreviewState state, byte mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        state.active = false;
        state.stopPreview();
        // This removes every pending runnable on the handler, not only progressTask.
        state.handler.removeCallbacksAndMessages(null);
        state.player = null;
        state.videoView.stopPlayback();
    }
}
