/*
 * Reacts to a MediaPlayer becoming ready. Kind 0 only enables a button, while any other kind
 * stores the player in a PreviewState, enables its preview button, moves the slider's hover marker
 * and restarts progress updates.
 */
package unnamed;

import android.media.MediaPlayer;
import android.widget.Button;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final byte kind;
    public final Object target;

    public VideoPreparedListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (kind) {
            case 0:
                Button button = (Button) target;
                button.setEnabled(true);
                break;
            default:
                PreviewState previewState = (PreviewState) target;
                // The player is stored before the seek listener is attached, because the listener
                // is set through previewState.player.
                previewState.player = mediaPlayer;
                previewState.player.setOnSeekCompleteListener(new SeekCompleteHandler(previewState));
                previewState.previewButton.setEnabled(true);
                RangeSliderView rangeSliderView = previewState.slider;
                // The hover marker takes the old resumePosition first, and only then is
                // resumePosition reset to the slider's start value.
                rangeSliderView.hoverValue = previewState.resumePosition;
                rangeSliderView.invalidate();
                previewState.resumePosition = rangeSliderView.startValue;
                // Any queued progressTask is removed before the task runs once directly, so a run
                // already pending on the handler does not fire as well.
                previewState.handler.removeCallbacks(previewState.progressTask);
                previewState.progressTask.run();
                break;
        }
    }
}
