package unnamed;

import android.app.AlertDialog;
import android.widget.Toast;

import bh.truetech.mediasaver.MainActivity;

/** Reports a failure in dialog: mode 0 the update download, mode 1 a status image. */
public final class FailureRunnable implements Runnable {
    public final byte mode;
    public final MainActivity activity;
    public final AlertDialog dialog;

    public FailureRunnable(MainActivity activity, AlertDialog dialog, byte mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // The download or its verification failed; the file was not kept.
                if (activity.isFinishing() || activity.isDestroyed()) break;
                dialog.dismiss();
                Downloader.showMessage(activity, "تعذّر تنزيل التحديث أو التحقق منه، فلم يُحفظ الملف. حاول مرة أخرى.");
                break;
            default:
                // Like the image itself, the failure is dropped once the dialog has been closed.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    Toast.makeText(activity, activity.localize("تعذّر فتح الملف."), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
