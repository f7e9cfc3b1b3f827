package unnamed;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import bh.truetech.mediasaver.MainActivity;

/**
 * State of the trim and compress dialog of one video: its views, the preview player and the chosen
 * range and quality. Positions are in milliseconds.
 */
public final class PreviewState {
    public final MainActivity activity;
    public final Uri uri;
    public final long duration;
    public final double bytesPerMs;
    /** "width × height" of the source. */
    public final String sourceText;
    /** The quality choices; index 0 is null and keeps the original resolution. */
    public final QualityOption[] options;
    public final PreviewCallback callback;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Moves the slider's marker along the preview while it plays. */
    public final Runnable progressTask = new DeferredTask(this, (byte) 1);
    public final ActionExecutor ticker = new ActionExecutor(this);
    /** Shows the frame at resumePosition once the preview stopped at the end of the range. */
    public final Runnable endAction = () -> {
        if (this.player != null) this.player.seekTo((int) this.resumePosition);
    };

    public VideoView videoView;
    public RangeSliderView slider;
    public TextView startLabel;
    public TextView endLabel;
    public TextView sizeLabel;
    public Button previewButton;
    public Button saveButton;
    public MediaPlayer player;

    public boolean prepared;
    public boolean playing;
    public boolean active;
    public boolean paused;
    public boolean stopped;
    public boolean resumePending;
    public boolean showCursor;
    public long resumePosition;
    /** The chosen index of options. */
    public int quality;

    public PreviewState(MainActivity activity, Uri uri, long duration, double bytesPerMs, String sourceText, QualityOption[] options, PreviewCallback callback) {
        this.activity = activity;
        this.uri = uri;
        this.duration = duration;
        this.bytesPerMs = bytesPerMs;
        this.sourceText = sourceText;
        this.options = options;
        this.callback = callback;
        active = true;
    }

    /** Called while a thumb of the slider moves to position. */
    public final void setPosition(long position) {
        if (playing) stopPreview();
        // The preview shows the frame at the moving edge.
        showCursor = false;
        resumePosition = position;
        slider.hoverValue = position;
        if (player != null) player.seekTo((int) position);
        slider.invalidate();
        refresh();
    }

    /** Updates the labels, the size estimate and the save button. */
    public final void refresh() {
        long length = slider.endValue - slider.startValue;
        startLabel.setText(MainActivity.formatDuration((int) slider.startValue));
        endLabel.setText(MainActivity.formatDuration((int) slider.endValue));
        // The original keeps the source's bytes per millisecond; a compressed copy has the level's
        // video bitrate and about 128 kbit/s of audio.
        QualityOption option = options[quality];
        double bytes = (option == null ? bytesPerMs : (option.bitrate + 128000) / 8000.0) * length;
        sizeLabel.setText(activity.localize("المدة: ") + MainActivity.formatDuration((int) length)
                + activity.localize(" · الحجم التقريبي: ") + Formatter.formatFileSize(activity, (long) bytes));
        if (saveButton != null) saveButton.setEnabled(length > 0);
    }

    public final void stopPreview() {
        handler.removeCallbacks(progressTask);
        playing = false;
        resumePending = false;
        stopped = false;
        if (player != null && player.isPlaying()) player.pause();
        previewButton.setText(activity.localize("معاينة القص"));
    }

    /** The preview button's second press: the preview stops where it is. */
    public final void pausePreview() {
        stopPreview();
    }
}
