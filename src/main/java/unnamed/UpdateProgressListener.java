package unnamed;

import android.app.AlertDialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import bh.truetech.mediasaver.MainActivity;

/**
 * Shows the update download's progress in its dialog. onProgress is called on the download
 * thread and posts a copy holding the percent; the copy shows it on the UI thread, -1 meaning
 * the file is being verified.
 */
public final class UpdateProgressListener implements ProgressListener, Runnable {
    public final MainActivity activity;
    public final AlertDialog dialog;
    public final ProgressBar progressBar;
    public final TextView label;
    public final int percent;

    public UpdateProgressListener(MainActivity activity, AlertDialog dialog, ProgressBar progressBar, TextView label) {
        this(activity, dialog, progressBar, label, 0);
    }

    public UpdateProgressListener(MainActivity activity, AlertDialog dialog, ProgressBar progressBar, TextView label, int percent) {
        this.activity = activity;
        this.dialog = dialog;
        this.progressBar = progressBar;
        this.label = label;
        this.percent = percent;
    }

    @Override
    public final void onProgress(int percent, String message) {
        activity.runOnUiThread(new UpdateProgressListener(activity, dialog, progressBar, label, percent));
    }

    @Override
    public final void run() {
        if (!dialog.isShowing()) return;
        progressBar.setIndeterminate(percent < 0);
        if (percent < 0) {
            label.setText(activity.localize("جارٍ التحقق من ملف التحديث…"));
        } else {
            progressBar.setProgress(percent);
            label.setText(activity.localize("جارٍ تنزيل ملف التثبيت…") + " " + percent + "%");
        }
    }
}
