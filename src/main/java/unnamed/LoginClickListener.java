/*
 * Builds the sign-in dialog's arguments from the activity's night mode, language flag and three
 * colors; night mode also picks the dark or light no-action-bar Material theme. A Localizer
 * translates the dialog's text, and the mode-2 UiTask carries the preview dialog, link and title
 * for after sign-in.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import bh.truetech.mediasaver.MainActivity;

/** Sign-in from the failed preview dialog; after sign-in UiTask 2 closes it and previews link again. */
public final class LoginClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final String platform;
    public final AlertDialog dialog;
    public final String link;
    public final String title;

    public LoginClickListener(MainActivity activity, String platform, AlertDialog dialog, String link, String title) {
        this.activity = activity;
        this.platform = platform;
        this.dialog = dialog;
        this.link = link;
        this.title = title;
    }

    @Override
    public final void onClick(View view) {
        CacheFiles.showLoginDialog(activity, platform, activity.nightMode, activity.englishUi, activity.cardColor, activity.textColor, activity.accentColor, activity.nightMode ? android.R.style.Theme_Material_NoActionBar : android.R.style.Theme_Material_Light_NoActionBar, new Localizer(activity, (byte) 0), new UiTask(activity, dialog, link, title, (byte) 2));
    }
}
