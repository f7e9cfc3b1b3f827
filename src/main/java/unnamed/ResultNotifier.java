package unnamed;

import bh.truetech.mediasaver.MainActivity;

/** Mode 0 reports whether a file of My files was deleted and shows the list again. */
public final class ResultNotifier implements Runnable {
    public final byte mode;
    public final MainActivity activity;
    public final boolean ok;

    public ResultNotifier(MainActivity activity, boolean ok, byte mode) {
        this.mode = mode;
        this.activity = activity;
        this.ok = ok;
    }

    @Override
    public final void run() {
        // TODO(#8)
    }
}
