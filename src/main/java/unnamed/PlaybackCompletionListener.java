/*
 * Resets the playback controls when the MediaPlayer reaches the end: the button gets the
 * activity's localized label, the seek bar returns to 0 and the time text reads 0:00 over the
 * total duration.
 */
package unnamed;

import android.media.MediaPlayer;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import bh.truetech.mediasaver.MainActivity;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MainActivity activity;
    public final Button playButton;
    public final SeekBar seekBar;
    public final TextView timeText;

    public PlaybackCompletionListener(MainActivity activity, Button playButton, SeekBar seekBar, TextView timeText) {
        this.activity = activity;
        this.playButton = playButton;
        this.seekBar = seekBar;
        this.timeText = timeText;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        this.playButton.setText(this.activity.localize("تشغيل"));
        this.seekBar.setProgress(0);
        // getDuration returns -1 when no duration is known; clamping to 0 shows a zero total
        // instead.
        this.timeText.setText("0:00 / ".concat(MainActivity.formatDuration(Math.max(0, player.getDuration()))));
    }
}
