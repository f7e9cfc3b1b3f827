package unnamed;

import android.media.MediaPlayer;
import android.widget.Toast;

import bh.truetech.mediasaver.MainActivity;

/**
 * Handles playback errors either for the main activity or for a preview.
 */
public final class MediaErrorListener implements MediaPlayer.OnErrorListener
{
    /**
     * Kind 0 means target is a MainActivity; any other kind means a PreviewState.
     */
    public final byte kind;
    public final Object target;
    public MediaErrorListener(Object target, byte kind)
    {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final boolean onError(MediaPlayer player, int what, int extra)
    {
        switch (this.kind)
        {
            case 0: {
                MainActivity activity = (MainActivity) target;
                Toast.makeText(activity, activity.localize("تعذّر تشغيل الفيديو."), Toast.LENGTH_SHORT).show();
                // Returning true marks the error handled, so MediaPlayer does not go on to call
                // its completion listener.
                return true;
            }
            default: {
                PreviewState previewState = (PreviewState) target;
                previewState.playing = false;
                previewState.prepared = false;
                // Pending handler work is cleared before the player is dropped, so queued callbacks
                // cannot touch the failed player.
                previewState.handler.removeCallbacksAndMessages(null);
                previewState.player = null;
                previewState.previewButton.setText(previewState.activity.localize("تعذّرت معاينة الفيديو."));
                previewState.previewButton.setEnabled(false);
                return true;
            }
        }

    }
}
