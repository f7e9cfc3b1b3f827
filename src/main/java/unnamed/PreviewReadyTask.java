package unnamed;

import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import bh.truetech.mediasaver.MainActivity;

/**
 * Fills the link preview dialog of request requestId with what was found; mode 0 came from the
 * engine, mode 1 from the page fallback.
 */
public final class PreviewReadyTask implements Runnable {
    public final byte mode;
    public final MainActivity activity;
    public final int requestId;
    public final AlertDialog dialog;
    public final LinearLayout container;
    public final TextView statusView;
    public final String url;
    public final Strings preview;
    public final String platform;

    public PreviewReadyTask(MainActivity activity, int requestId, AlertDialog dialog, LinearLayout container, TextView statusView, String url, Strings preview, String platform, byte mode) {
        this.mode = mode;
        this.activity = activity;
        this.requestId = requestId;
        this.dialog = dialog;
        this.container = container;
        this.statusView = statusView;
        this.url = url;
        this.preview = preview;
        this.platform = platform;
    }

    @Override
    public final void run() {
        // TODO(#7)
    }
}
