/*
 * Takes the result of a check on a stored update file to the UI thread. A valid file goes to
 * Downloader's install prompt with its version code and SHA-256. Otherwise a message says to
 * download the update again.
 */
package unnamed;

import java.io.File;

import bh.truetech.mediasaver.MainActivity;

/** After the check of a pending update file: installs it when valid. */
public final class SaveResultRunnable implements Runnable {
    public final MainActivity activity;
    public final boolean valid;
    public final long versionCode;
    public final String sha256;
    public final File apk;

    public SaveResultRunnable(MainActivity activity, boolean valid, long versionCode, String sha256, File apk) {
        this.activity = activity;
        this.valid = valid;
        this.versionCode = versionCode;
        this.sha256 = sha256;
        this.apk = apk;
    }

    @Override
    public final void run() {
        // A check can end after the user has left, and then nothing is shown on a closing
        // activity.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (valid) {
            Downloader.promptInstall(activity, versionCode, sha256, apk);
        } else {
            Downloader.showMessage(activity, "ملف التحديث المحفوظ مفقود أو لم يجتز التحقق. نزّل التحديث مرة أخرى.");
        }
    }
}
