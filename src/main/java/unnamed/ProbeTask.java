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
        // TODO(#13)
    }
}
