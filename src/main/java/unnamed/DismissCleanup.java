/*
 * Frees the audio dialog's resources on dismiss, removing pending progress updates before the
 * player is released so no queued update runs after the release.
 */
package unnamed;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Handler;

/** When the audio dialog closes: stops its progress updates and releases its player. */
public final class DismissCleanup implements DialogInterface.OnDismissListener {
    public final Handler handler;
    public final ProgressUpdater updater;
    public final MediaPlayer player;

    public DismissCleanup(Handler handler, ProgressUpdater updater, MediaPlayer player) {
        this.handler = handler;
        this.updater = updater;
        this.player = player;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        handler.removeCallbacks(updater);
        player.release();
    }
}
