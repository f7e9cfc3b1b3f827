package unnamed;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.SeekBar;
import android.widget.TextView;

import bh.truetech.mediasaver.MainActivity;

/** Moves the audio dialog's seek bar and "m:ss / m:ss" text along with playback. */
public final class ProgressUpdater implements Runnable {
    public final AlertDialog dialog;
    /** touching[0] is true while the user drags the seek bar. */
    public final boolean[] touching;
    public final MediaPlayer player;
    public final SeekBar seekBar;
    public final TextView progressText;
    public final Handler handler;

    public ProgressUpdater(AlertDialog dialog, boolean[] touching, MediaPlayer player, SeekBar seekBar, TextView progressText, Handler handler) {
        this.dialog = dialog;
        this.touching = touching;
        this.player = player;
        this.seekBar = seekBar;
        this.progressText = progressText;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Stops once the dialog is closed; DismissCleanup also removes a pending run.
        if (!dialog.isShowing()) return;
        if (!touching[0]) {
            int position = player.getCurrentPosition();
            seekBar.setProgress(position);
            progressText.setText(MainActivity.formatDuration(position) + " / " + MainActivity.formatDuration(seekBar.getMax()));
        }
        handler.postDelayed(this, 250);
    }
}
