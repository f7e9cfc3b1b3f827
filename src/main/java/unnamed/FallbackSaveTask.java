/*
 * Saves a link's video in two tries: first MediaDownloader.downloadMedia with the height cap and a
 * progress callback that ignores every update, then, if that throws an exception or LinkageError,
 * downloadMediaFile on directUrl with the title. The outcome becomes either a check-marked success
 * text or a failure text, and it is posted to the UI thread as a mode-2 StatusUpdate.
 */
package unnamed;

import bh.truetech.mediasaver.MainActivity;

/** Saves the video of pageUrl at most heightCap tall, or its directUrl when that fails. */
public final class FallbackSaveTask implements Runnable {
    public final MainActivity activity;
    public final String pageUrl;
    public final int heightCap;
    public final String directUrl;
    public final String title;

    public FallbackSaveTask(MainActivity activity, String pageUrl, int heightCap, String directUrl, String title) {
        this.activity = activity;
        this.pageUrl = pageUrl;
        this.heightCap = heightCap;
        this.directUrl = directUrl;
        this.title = title;
    }

    @Override
    public final void run() {
        boolean ok = false;
        try {
            try {
                MediaDownloader.downloadMedia(activity, activity.folderStore, pageUrl, false, heightCap, null, 0, 1, (percent, message) -> { });
            } catch (Exception | LinkageError engineFailed) {
                // A null or empty directUrl rethrows the engine's failure, so it reaches the outer
                // catch and ok stays false.
                if (directUrl == null || directUrl.isEmpty()) throw engineFailed;
                MediaDownloader.downloadMediaFile(activity, activity.folderStore, directUrl, title);
            }
            ok = true;
        } catch (Exception | LinkageError failed) {
            ErrorLog.error("Fallback save failed: " + failed.getClass().getSimpleName());
        }
        String text = ok ? "\u2713  " + activity.localize("تم الحفظ · شاهد «ملفاتي» بالأسفل") : activity.localize("تعذّر التنزيل. تحقق من الاتصال أو تسجيل الدخول.");
        activity.runOnUiThread(new StatusUpdate(activity, text, ok, (byte) 2));
    }
}
