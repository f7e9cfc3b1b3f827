package unnamed;

import android.app.AlertDialog;
import android.widget.TextView;

import bh.truetech.mediasaver.MainActivity;

/** Shows why text extraction failed in its dialog. */
public final class ExtractFailureTask implements Runnable {
    public final MainActivity activity;
    public final AlertDialog dialog;
    public final boolean keepOpen;
    public final int language;
    public final String message;
    public final TextView resultView;

    public ExtractFailureTask(MainActivity activity, AlertDialog dialog, boolean keepOpen, int language, String message, TextView resultView) {
        this.activity = activity;
        this.dialog = dialog;
        this.keepOpen = keepOpen;
        this.language = language;
        this.message = message;
        this.resultView = resultView;
    }

    @Override
    public final void run() {
        // Like the success path (UiTask 1): nothing once the dialog was closed or the activity destroyed.
        if (!dialog.isShowing() || activity.isDestroyed()) return;
        dialog.setTitle(activity.localize("تعذّر استخراج النص."));
        resultView.setText(activity.localize(message));
    }
}
