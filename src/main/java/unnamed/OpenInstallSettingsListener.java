package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import bh.truetech.mediasaver.MainActivity;

/**
 * Opens the install-permission setting, keeping the update to install on return: the record it
 * writes is what Downloader.resumePendingInstall reads when the activity resumes.
 */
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
        activity.getSharedPreferences("pending-update-install", Context.MODE_PRIVATE).edit()
            .putLong("version", versionCode).putString("hash", sha256).apply();
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
            Uri.parse("package:" + activity.getPackageName())));
    }
}
