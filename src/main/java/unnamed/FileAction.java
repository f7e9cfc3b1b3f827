/*
 * Runs one action on a downloaded entry, chosen by the action byte. It reads and writes shared
 * state in MainActivity. The flags busy and copySourceUri keep a copy or delete prompt from
 * starting while other work is pending. The confirm dialog's positive button hands the entry to
 * DialogActionListener with code 2. The default branch deletes the entry through fileManager and
 * reports the outcome on the UI thread through ResultNotifier.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import bh.truetech.mediasaver.MainActivity;

/**
 * Actions on a saved file: 0 copies it to a location picked by the user, 1 hands it to the
 * activity, 2 asks to confirm its deletion, any other value deletes it and reports the result.
 */
public final class FileAction implements Runnable {
    public final byte action;
    public final MainActivity activity;
    public final DownloadedMedia entry;

    public FileAction(MainActivity activity, DownloadedMedia entry, byte action) {
        this.action = action;
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                if (!activity.busy && activity.copySourceUri == null) {
                    // The source is recorded before the picker opens, and a non-null value blocks
                    // another copy from starting; request code 13 identifies this picker's result
                    // in onActivityResult.
                    activity.copySourceUri = entry.uri;
                    try {
                        Intent picker = new Intent(Intent.ACTION_CREATE_DOCUMENT)
                            .addCategory(Intent.CATEGORY_OPENABLE)
                            .setType(entry.mimeType)
                            .putExtra(Intent.EXTRA_TITLE, entry.name);
                        activity.startActivityForResult(picker, 13);
                    } catch (ActivityNotFoundException x) {
                        // Cleared when no picker app exists, so later copy attempts are not
                        // blocked forever; the user sees a short localized toast.
                        activity.copySourceUri = null;
                        Toast.makeText(activity,
                                activity.localize("\u062a\u0639\u0630\u0651\u0631 \u0641\u062a\u062d \u0645\u0646\u062a\u0642\u064a \u0627\u0644\u0645\u0644\u0641\u0627\u062a."),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            case 1: {
                activity.handleFileEntry(entry);
                return;
            }
            case 2: {
                // No confirmation dialog opens while the activity is busy; the negative button has
                // no listener and only dismisses.
                if (!activity.busy) {
                    new AlertDialog.Builder(activity, activity.dialogTheme())
                            .setTitle(activity.localize("\u062d\u0630\u0641 \u0647\u0630\u0627 \u0627\u0644\u0645\u0644\u0641\u061f"))
                            .setMessage(entry.name)
                            .setNegativeButton(activity.localize("\u0625\u0644\u063a\u0627\u0621"), null)
                            .setPositiveButton(activity.localize("\u062d\u0630\u0641"), new DialogActionListener(activity, entry, (byte) 2))
                            .show();
                }
                return;
            }
            default: {
                // runOnUiThread runs ResultNotifier immediately if this is already the UI thread,
                // and posts it otherwise.
                boolean deleted = activity.fileManager.delete(entry);
                activity.runOnUiThread(new ResultNotifier(activity, deleted, (byte) 0));
                return;
            }
        }
    }
}
