package unnamed;

import android.content.DialogInterface;

import bh.truetech.mediasaver.MainActivity;

/**
 * My files dialogs: mode 0 deletes the selected files (first the delete Button, second the
 * ArrayList of DownloadedMedia); mode 1 applies the chosen category (first and second Strings).
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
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
        // TODO(#8)
    }
}
