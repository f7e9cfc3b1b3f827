package unnamed;

import android.content.DialogInterface;
import android.widget.Button;

import bh.truetech.mediasaver.MainActivity;

import java.util.ArrayList;

/**
 * My files dialogs: mode 0 deletes the selected files (first the delete Button, second the
 * ArrayList of DownloadedMedia) on the media executor; mode 1 applies the chosen category and
 * shows the library again (first and second are showLibrary's Strings).
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener, Runnable {
    public final byte mode;
    public final MainActivity activity;
    public final Object first;
    public final Object second;

    public DeleteConfirmListener(MainActivity activity, Object first, Object second, byte mode) {
        this.mode = mode;
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                Button deleteButton = (Button) first;
                deleteButton.setEnabled(false);
                activity.mediaExecutor.execute(this);
                break;
            }
            default: {
                dialog.dismiss();
                activity.libraryFilter = which;
                activity.showLibrary((String) first, (String) second);
                break;
            }
        }
    }

    /** Mode 0, off the UI thread: deletes every file, then reports on the UI thread. */
    @Override
    public final void run() {
        boolean ok = true;
        for (Object item : (ArrayList) second) ok = activity.fileManager.delete((DownloadedMedia) item) & ok;
        activity.runOnUiThread(new ResultNotifier(activity, ok, (byte) 0));
    }
}
