package unnamed;

import bh.truetech.mediasaver.ShareOverlayActivity;

import java.io.File;

/**
 * An option of the share overlay, run by the Download button (or, mode 1, on the analysis
 * executor): 0 the direct file, 1 the link analysis, 2 and 3 the generic MP4 video, 4 the selected
 * carousel items.
 */
public final class OptionAction implements Runnable {
    public final byte mode;
    public final ShareOverlayActivity activity;

    public OptionAction(ShareOverlayActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // The service takes the direct-file path, as the link names no platform.
                activity.startDownloadService(MediaDownloader.getPreferredHeight(activity), 0, null, false);
                break;
            case 1: {
                ShareOverlayActivity act = this.activity;
                File cookies = CacheFiles.cookieFile(act, act.platform);
                Strings preview = null;
                try {
                    // The engine is readied and updated first; any failure leads to the page
                    // fallback, as does an answer too large to read.
                    ProcessRunner.instance.init(act.getApplicationContext());
                    MediaDownloader.updateEngineIfDue(act.getApplicationContext());
                    preview = Strings.fetchWithYtDlp(act.url, act.platform, cookies, act.instagramMediaIndex);
                } catch (Exception | LinkageError ignored) {
                }
                if (preview == null) preview = Strings.fetchPageMedia(act.url, act.platform, cookies, act.instagramMediaIndex);
                act.runOnUiThread(new DispatchRunnable(act, preview, Strings.pageStatus.get(), (byte) 9));
                break;
            }
            case 2:
            case 3:
                activity.startDownloadService(MediaDownloader.getPreferredHeight(activity), 0, null, false);
                break;
            default:
                // TODO(#5): start the service with the selected carousel items
                break;
        }
    }
}
