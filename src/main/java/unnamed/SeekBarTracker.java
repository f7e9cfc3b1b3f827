/*
 * Shares the touching flag with ProgressUpdater. While a drag is under way the flag is true, so
 * the updater leaves the bar and text alone and only this listener writes the text.
 */
package unnamed;

import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.TextView;

import bh.truetech.mediasaver.MainActivity;

/** Seeks the audio dialog's player from its seek bar. */
public final class SeekBarTracker implements SeekBar.OnSeekBarChangeListener {
    public final TextView progressText;
    public final boolean[] touching;
    public final MediaPlayer player;

    public SeekBarTracker(TextView progressText, boolean[] touching, MediaPlayer player) {
        this.progressText = progressText;
        this.touching = touching;
        this.player = player;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is false for the updater's setProgress calls, and the updater writes the text
        // itself.
        if (fromUser) progressText.setText(MainActivity.formatDuration(progress) + " / " + MainActivity.formatDuration(seekBar.getMax()));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        touching[0] = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        touching[0] = false;
        // The seek happens once, at release, to the bar's final value. That value is in
        // milliseconds, the same unit the updater reads from getCurrentPosition.
        player.seekTo(seekBar.getProgress());
    }
}
