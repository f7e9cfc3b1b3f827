package unnamed;

import android.media.MediaPlayer;

/** The trim preview reached the end of the video. */
public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final PreviewState state;

    public CompletionListener(PreviewState state) {
        this.state = state;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        state.stopPreview();
    }
}
