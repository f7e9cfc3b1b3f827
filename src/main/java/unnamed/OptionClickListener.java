package unnamed;

import android.view.View;

import bh.truetech.mediasaver.ShareOverlayActivity;

/**
 * Mode 0 selects the option at value; mode 1 opens the platform sign-in (value is its theme).
 */
public final class OptionClickListener implements View.OnClickListener {
    public final byte mode;
    public final ShareOverlayActivity activity;
    public final int value;

    public OptionClickListener(ShareOverlayActivity activity, int value, byte mode) {
        this.mode = mode;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.selectOption(value);
                break;
            default:
                // After sign-in the link is analysed again, now with the session.
                CacheFiles.showLoginDialog(activity, activity.platform, activity.darkMode, activity.englishUi, activity.cardColor, activity.textColor, activity.accentColor, value, activity::localize, () -> {
                    activity.showScanning();
                    activity.analysisExecutor.execute(new OptionAction(activity, (byte) 1));
                });
                break;
        }
    }
}
