package unnamed;

import bh.truetech.mediasaver.MainActivity;

/** Mode 0 checks the update feed in the background and hands the outcome to callback. */
public final class ProbeTask implements Runnable {
    public final byte mode;
    public final MainActivity activity;
    public final ProbeCallback callback;
    public final boolean userInitiated;

    public ProbeTask(byte mode, MainActivity activity, ProbeCallback callback, boolean userInitiated) {
        this.mode = mode;
        this.activity = activity;
        this.callback = callback;
        this.userInitiated = userInitiated;
    }

    @Override
    public final void run() {
        // A feed that can't be fetched or read leaves update null; parseUpdateInfo gives null too
        // for a malformed hash or version name. The outcome is shown on the UI thread.
        try {
            callback.feed = Downloader.fetchLatestFeed();
            callback.update = Downloader.parseUpdateInfo(callback.feed);
        } catch (Exception e) {
            Logger.log("Update check failed: " + e);
        }
        activity.runOnUiThread(callback);
    }
}
