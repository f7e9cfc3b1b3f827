/*
 * Click handler whose action is picked by a byte mode fixed at construction. Mode 0 and mode 1
 * each copy the stored text to the clipboard and show a localized toast. Every other mode treats
 * the text as a platform key. If CacheFiles.findSession finds a saved session for that key, a
 * logout confirmation dialog opens; otherwise the login dialog opens. Every user-facing string
 * passes through activity.localize before it is shown.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import bh.truetech.mediasaver.MainActivity;

public final class ActionClickListener2 implements View.OnClickListener {
/**
 * Only 0 and 1 have their own branches; any other value, negative ones included, runs the session
 * and login branch.
 */
public final byte mode;
public final String text;
    public final MainActivity activity;

public ActionClickListener2(MainActivity activity, String text, byte mode) {
    this.mode = mode;
    this.activity = activity;
    this.text = text;
}


    @Override
    public final void onClick(View view) {
        switch(mode) {
            case 0:
                ClipboardManager clipboardManager = activity.getSystemService(ClipboardManager.class);
                // When no clipboard service is returned, mode 0 skips both the copy and the toast.
                if (clipboardManager != null) {
                    // The clip label is a fixed literal and is not localized, unlike the label
                    // used in mode 1.
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("True Downloader error", text));
                    Toast.makeText(activity, activity.localize("\u0646\u064f\u0633\u062e\u062a \u0627\u0644\u062a\u0641\u0627\u0635\u064a\u0644 \u0627\u0644\u062a\u0642\u0646\u064a\u0629."), Toast.LENGTH_SHORT).show();
                }
                return;
            case 1:
                activity.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText(activity.localize("\u0627\u0644\u0646\u0635 \u0627\u0644\u0645\u0633\u062a\u062e\u0631\u062c"),text));
                Toast.makeText(activity, activity.localize("\u0646\u064f\u0633\u062e \u0627\u0644\u0646\u0635"), Toast.LENGTH_SHORT).show();
                return;
            default:
                // The text is used as the platform key both for the session lookup and for
                // Strings.platformLabel in the dialog title.
                if (CacheFiles.findSession(activity, text) != null) {
                    // Only the positive button acts: it hands the same key to DialogActionListener
                    // in mode 1. The negative button has a null listener, so it just dismisses the
                    // dialog.
                    Dialog dialog = new AlertDialog.Builder(activity, activity.dialogTheme()).setTitle(activity.localize("\u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062e\u0631\u0648\u062c \u0645\u0646 ") + activity.localize(Strings.platformLabel(text))).setMessage(activity.localize("\u0647\u0644 \u062a\u0631\u064a\u062f \u0645\u0633\u062d \u0643\u0648\u0643\u064a\u0632 \u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062f\u062e\u0648\u0644 \u0627\u0644\u0645\u062d\u0641\u0648\u0638\u0629 \u0644\u0647\u0630\u0647 \u0627\u0644\u0645\u0646\u0635\u0629\u061f")).setNegativeButton(activity.localize("\u0625\u0644\u063a\u0627\u0621"), null).setPositiveButton(activity.localize("\u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062e\u0631\u0648\u062c"), new DialogActionListener(activity, text, (byte)1)).create();
                    dialog.show();
                    // The layout direction is set after show(), once the dialog has its window:
                    // left-to-right when englishUi is set, right-to-left otherwise.
                    dialog.getWindow().getDecorView().setLayoutDirection(activity.englishUi ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL);
                } else {
                    // The login dialog gets the activity's current colors, plus a material theme
                    // chosen by nightMode: dark when it is on, light when it is off.
                    CacheFiles.showLoginDialog(activity, text, activity.nightMode, activity.englishUi, activity.cardColor, activity.textColor, activity.accentColor, activity.nightMode ? android.R.style.Theme_Material_NoActionBar : android.R.style.Theme_Material_Light_NoActionBar, new Localizer(activity, (byte)0), new ActivityCallback(activity, (byte)12));
                }
                return;
        }
    }
}
