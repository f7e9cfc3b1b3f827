package unnamed;

import bh.truetech.mediasaver.ShareOverlayActivity;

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
            case 1:
                // TODO(#4): analyse the link, then post DispatchRunnable kind 9
                break;
            case 2:
            case 3:
                // TODO(#4): startDownloadService for the generic MP4
                break;
            default:
                // TODO(#5): start the service with the selected carousel items
                break;
        }
    }
}
