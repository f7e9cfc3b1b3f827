package unnamed;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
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
    public Runnable endAction; // TODO(#12)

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

    public PreviewState(MainActivity activity, Uri uri, long duration, double bytesPerMs, String sourceText, QualityOption[] options, PreviewCallback callback) {
        this.activity = activity;
        this.uri = uri;
        this.duration = duration;
        this.bytesPerMs = bytesPerMs;
        this.sourceText = sourceText;
        this.options = options;
        this.callback = callback;
    }

    /** Called while a thumb of the slider moves to position. */
    public final void setPosition(long position) {
        // TODO(#12)
    }

    /** Updates the labels, the size estimate and the save button. */
    public final void refresh() {
        // TODO(#12)
    }

    public final void stopPreview() {
        // TODO(#12)
    }

    public final void pausePreview() {
        // TODO(#12)
    }
}
