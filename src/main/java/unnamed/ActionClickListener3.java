/*
 * Handles a button click in one of four ways chosen by the action code fixed at construction, with
 * extra, payload and target holding the objects that way needs. The first constructor always sets
 * action 1 and stores a VideoView, a dialog and a Uri. The second takes the code and untyped
 * objects from the caller, so the casts in onClick must match what the caller passed for that
 * code. Actions 0 and 1 dismiss a dialog and hand off to the activity, action 2 opens a
 * single-choice dialog, and any other code copies text to the clipboard.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.VideoView;

import bh.truetech.mediasaver.MainActivity;

public final class ActionClickListener3 implements View.OnClickListener {

    /**
     * Selects the onClick branch: 0, 1 or 2, with every other value giving the clipboard copy.
     */
    public final byte action;
    public final Object extra;
    public final Comparable target;
    public final Object payload;
    public final MainActivity activity;

    public ActionClickListener3(MainActivity activity, VideoView videoView, AlertDialog dialog, Uri uri) {
        this.action = 1;
        this.activity = activity;
        this.payload = videoView;
        this.extra = dialog;
        this.target = uri;
    }

    public ActionClickListener3(MainActivity activity, Object extra, String payload, String target, byte action) {
        this.action = action;
        this.activity = activity;
        this.extra = extra;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                AlertDialog dialog = (AlertDialog) extra;
                String payloadText = (String) payload;
                String targetText = (String) target;
                dialog.dismiss();
                // The preview work is posted to the decor view rather than run inline, so it runs
                // on a later pass of the UI thread's message queue, after this click handler has
                // returned.
                activity.getWindow().getDecorView().post(new LinkPreviewRunnable(activity, payloadText, targetText, (byte) 0));
                break;
            }
            case 1: {
                VideoView videoView = (VideoView) payload;
                AlertDialog dialog = (AlertDialog) extra;
                Uri uri = (Uri) target;
                // Pausing before reading the position captures where playback stopped, and that
                // position goes to the activity with the Uri once the dialog is gone.
                videoView.pause();
                long currentPosition = videoView.getCurrentPosition();
                dialog.dismiss();
                activity.chooseImageLanguage(uri, currentPosition);
                break;
            }
            case 2: {
                String[] items = (String[]) extra;
                String payloadText = (String) payload;
                String targetText = (String) target;
                // activity.libraryFilter is the pre-checked item, and choosing an item goes to a
                // DeleteConfirmListener built with code 1 and the two strings. The negative button
                // only closes the dialog.
                new AlertDialog.Builder(activity, activity.dialogTheme()).setTitle(activity.localize("الملفات المحمّلة")).setSingleChoiceItems(items, activity.libraryFilter, new DeleteConfirmListener(activity, payloadText, targetText, (byte) 1)).setNegativeButton(activity.localize("إلغاء"), null).show();
                break;
            }
            default: {
                Button button = (Button) extra;
                String text = (String) payload;
                String label = (String) target;
                // A string tag on the button overrides the text to copy.
                Object tag = button.getTag();
                if (tag instanceof String) {
                    text = (String) tag;
                }
                // If no clipboard service is returned, nothing is copied and no toast is shown.
                ClipboardManager clipboardManager = activity.getSystemService(ClipboardManager.class);
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(label, text));
                    Toast.makeText(activity, activity.localize("نُسخ كود Downloader."), Toast.LENGTH_SHORT).show();
                    break;
                }
                break;
            }
        }
    }

}
