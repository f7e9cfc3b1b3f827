package unnamed;

import android.view.inputmethod.InputMethodManager;

import bh.truetech.mediasaver.MainActivity;

/** Mode 0 fetches the update feed for the platform status dialog; mode 9 shows the keyboard. */
public final class LogoutCallback implements Runnable {
    public final byte mode;
    public final MainActivity activity;

    public LogoutCallback(MainActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // TODO(#13)
                break;
            default:
                activity.getSystemService(InputMethodManager.class).showSoftInput(activity.linkInput, InputMethodManager.SHOW_IMPLICIT);
                break;
        }
    }
}
