package unnamed;

import bh.truetech.mediasaver.MainActivity;

/** Mode 3 shows the fetched ad (a DynamicHolder of text and Bitmap, or null) on the home card. */
public final class AdUpdateTask implements Runnable {
    public final byte mode;
    public final MainActivity activity;
    public final int slot;
    public final Object ad;

    public AdUpdateTask(MainActivity activity, int slot, Object ad, byte mode) {
        this.mode = mode;
        this.activity = activity;
        this.slot = slot;
        this.ad = ad;
    }

    @Override
    public final void run() {
        // TODO(#13)
    }
}
