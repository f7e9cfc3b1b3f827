package unnamed;

import android.view.inputmethod.InputMethodManager;

import bh.truetech.mediasaver.MainActivity;

import org.json.JSONObject;

/** Mode 0 fetches the update feed for the platform status dialog; mode 9 shows the keyboard. */
public final class LogoutCallback implements Runnable {
    public final byte mode;
    public final MainActivity activity;
    /** Mode 0: the fetched feed (null when it failed) and the warning, set before the dialog shows. */
    public JSONObject feed;
    public String warning;

    public LogoutCallback(MainActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // First on the update executor: fetch the feed, then run again on the UI thread
                // to show it; without a feed the dialog shows its built-in list and a warning.
                if (warning == null) {
                    try {
                        feed = Downloader.fetchLatestFeed();
                        warning = "";
                    } catch (Exception e) {
                        warning = activity.localize("تعذّر جلب الحالة الحالية من الخادم.");
                    }
                    activity.runOnUiThread(this);
                } else {
                    Downloader.showStatusDialog(activity, feed, warning);
                }
                break;
            default:
                activity.getSystemService(InputMethodManager.class).showSoftInput(activity.linkInput, InputMethodManager.SHOW_IMPLICIT);
                break;
        }
    }
}
