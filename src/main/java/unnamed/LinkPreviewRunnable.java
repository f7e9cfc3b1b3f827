/*
 * Wraps a showLinkPreview call on MainActivity with two strings in a Runnable, so it can be posted
 * or run later. Both switch branches make the identical call, so the mode byte changes nothing.
 */
package unnamed;

import bh.truetech.mediasaver.MainActivity;

/**
 * Runs showLinkPreview(primary, secondary) on the activity; every mode makes the same call.
 */
public final class LinkPreviewRunnable implements Runnable {
    public final byte mode;
    public final MainActivity activity;
    public final String primary;
    public final String secondary;

    public LinkPreviewRunnable(MainActivity activity, String primary, String secondary, byte mode) {
        this.mode = mode;
        this.activity = activity;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                activity.showLinkPreview(primary, secondary);
                return;
            default:
                activity.showLinkPreview(primary, secondary);
                return;
        }
    }
}
