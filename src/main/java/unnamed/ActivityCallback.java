package unnamed;

import bh.truetech.mediasaver.MainActivity;

/** Mode 12 runs after a sign-in from the tools screen. */
public final class ActivityCallback implements Runnable {
    public final byte mode;
    public final MainActivity activity;

    public ActivityCallback(MainActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            default:
                // The tools screen again, its button now offering sign-out.
                activity.showTools();
                break;
        }
    }
}
