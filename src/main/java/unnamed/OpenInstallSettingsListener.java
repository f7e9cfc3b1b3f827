package unnamed;

import android.content.DialogInterface;

import bh.truetech.mediasaver.MainActivity;

/** Opens the install-permission setting, keeping the update to install on return. */
public final class OpenInstallSettingsListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final long versionCode;
    public final String sha256;

    public OpenInstallSettingsListener(MainActivity activity, long versionCode, String sha256) {
        this.activity = activity;
        this.versionCode = versionCode;
        this.sha256 = sha256;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // TODO(#13)
    }
}
