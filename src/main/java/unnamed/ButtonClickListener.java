/*
 * Dispatches a tap on a share-overlay button by the mode fixed at construction, so one listener
 * class serves every button. Download runs the Runnable in optionActions at the overlay's
 * selectedOption. Share and Delete act on savedUris, and every other mode closes the overlay.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;

import bh.truetech.mediasaver.MainActivity;
import bh.truetech.mediasaver.ShareOverlayActivity;

/**
 * The share overlay's buttons: 1 "View in My files", 2 close after success, 3 a tap outside the
 * sheet, 4 the close button, 5 Download (and Retry), 6 Share, 7 Delete, 8 continue in background.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final byte mode;
    public final ShareOverlayActivity activity;

    public ButtonClickListener(ShareOverlayActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 1:
                // Starts MainActivity with the openLibrary flag, then closes the overlay.
                activity.startActivity(new Intent(activity, MainActivity.class).putExtra("openLibrary", true));
                activity.closeOverlay();
                break;
            case 5: {
                ShareOverlayActivity overlay = activity;
                // Returns when a job has already been started, or when selectedOption is outside
                // optionActions. For example, -1 or an index equal to the list's size returns
                // before any state changes.
                if (overlay.resolved || overlay.selectedOption < 0 || overlay.selectedOption >= overlay.optionActions.size()) return;
                // ShareUiUpdateTask unlocks the sheet and re-enables the button when the job ends.
                overlay.resolved = true;
                overlay.isLocked = true;
                overlay.downloadButton.setEnabled(false);
                overlay.progressBar.setVisibility(View.VISIBLE);
                overlay.progressBar.setIndeterminate(true);
                overlay.showStatus(overlay.localize("جارٍ التنزيل…"), false, false);
                overlay.backgroundButton.setVisibility(View.VISIBLE);
                ((Runnable) overlay.optionActions.get(overlay.selectedOption)).run();
                break;
            }
            case 6: {
                ShareOverlayActivity overlay = activity;
                ArrayList uris = overlay.savedUris;
                if (uris.isEmpty()) return;
                // One URI uses ACTION_SEND with a single stream. Two or more use
                // ACTION_SEND_MULTIPLE, which takes an ArrayList of Uri, so the list is copied
                // into one.
                Intent send = uris.size() == 1
                        ? new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, (Uri) uris.get(0))
                        : new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<Uri>(uris));
                // The read grant lets the receiving app open the content URIs.
                send.setType(overlay.mimeType).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                overlay.startActivity(Intent.createChooser(send, overlay.localize("مشاركة")));
                break;
            }
            case 7: {
                ShareOverlayActivity overlay = activity;
                if (overlay.savedUris.isEmpty()) return;
                new AlertDialog.Builder(overlay).setTitle(overlay.localize("حذف"))
                        .setMessage(overlay.localize("سيُحذف ") + overlay.savedUris.size() + overlay.localize(" ملفًا من الجهاز."))
                        .setNegativeButton(overlay.localize("إلغاء"), null)
                        .setPositiveButton(overlay.localize("حذف"), new DialogActionListener(overlay, new ArrayList(overlay.savedUris), (byte) 4)).show();
                break;
            }
            default:
                // 2, 3, 4 and 8 close the overlay; a running download goes on in the service.
                activity.closeOverlay();
                break;
        }
    }
}
