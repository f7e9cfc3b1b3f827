package unnamed;

import android.app.AlertDialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import bh.truetech.mediasaver.MainActivity;

/** Shows the update download's progress in its dialog. */
public final class DownloadProgressListener2 implements ProgressListener {
    public final MainActivity activity;
    public final AlertDialog dialog;
    public final ProgressBar progressBar;
    public final TextView label;

    public DownloadProgressListener2(MainActivity activity, AlertDialog dialog, ProgressBar progressBar, TextView label) {
        this.activity = activity;
        this.dialog = dialog;
        this.progressBar = progressBar;
        this.label = label;
    }

    @Override
    public final void onProgress(int percent, String message) {
        // TODO(#13)
    }
}
