package unnamed;

import android.widget.Button;
import android.widget.TextView;

import bh.truetech.mediasaver.MainActivity;

import org.json.JSONObject;

/**
 * Shows the outcome of an update check on its button and status text. ProbeTask fills feed and
 * update (null when the check failed) and runs it on the UI thread. A newer version becomes the
 * activity's updateInfo, which shows the offer now and on later taps.
 */
public final class ProbeCallback implements Runnable {
    public final MainActivity activity;
    public final Button button;
    public final TextView statusView;
    public JSONObject feed;
    public DownloadRequest update;

    public ProbeCallback(MainActivity activity, Button button, TextView statusView) {
        this.activity = activity;
        this.button = button;
        this.statusView = statusView;
    }

    @Override
    public final void run() {
        button.setEnabled(true);
        if (update == null) {
            statusView.setText(activity.localize("تعذّر فحص التحديث. تحقق من الاتصال وحاول مرة أخرى."));
        } else if (update.versionCode <= 38L) {
            statusView.setText(activity.localize("لديك أحدث إصدار."));
        } else {
            statusView.setText(activity.localize("يتوفر الإصدار ") + update.versionName);
            activity.updateInfo = new ShowBitmapTask(activity, this, (byte) 0);
            activity.updateInfo.run();
        }
    }
}
