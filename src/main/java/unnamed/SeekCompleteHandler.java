/*
 * Once a seek finishes, restarts the PreviewState's player and reposts its progress task, but only
 * when a resume is pending and the state is active.
 */
package unnamed;

import android.media.MediaPlayer;

public final class SeekCompleteHandler implements MediaPlayer.OnSeekCompleteListener {
    public final PreviewState owner;

    @Override
    public final void onSeekComplete(MediaPlayer player) {
        PreviewState state = this.owner;

        if (state.resumePending && state.active) {
            // The pending flag is cleared before starting, so a later seek does not restart
            // playback on its own.
            state.resumePending = false;
            state.player.start();
            state.handler.post(state.progressTask);
        }
    }

    public SeekCompleteHandler(PreviewState owner) {
        this.owner = owner;
    }
}
