package unnamed;

import bh.truetech.mediasaver.MainActivity;

/** Mode 2 shows the outcome of an image save on the status line and leaves the busy state. */
public final class StatusUpdate implements Runnable {
    public final byte mode;
    public final MainActivity activity;
    public final String text;
    public final boolean ok;

    public StatusUpdate(MainActivity activity, String text, boolean ok, byte mode) {
        this.mode = mode;
        this.activity = activity;
        this.text = text;
        this.ok = ok;
    }

    @Override
    public final void run() {
        // A tap on a success (type 3) opens My files.
        activity.busy = false;
        activity.updateActionButtons();
        activity.setStatus(ok ? 3 : 4, text);
    }
}
