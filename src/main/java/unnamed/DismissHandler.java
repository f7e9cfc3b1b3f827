package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.Toast;

import bh.truetech.mediasaver.MainActivity;

/**
 * Mode 1 is MainActivity's video save controller (owner the activity, executor its media
 * executor): it holds the running processing job (progress, its file) and shows its status. As a
 * dismiss listener, mode 0 frees the crop dialog's bitmap (owner a CropView, executor the Bitmap)
 * and mode 3 clears the vault password fields (owner and executor EditTexts, the second may be
 * null).
 */
public final class DismissHandler implements DialogInterface.OnDismissListener {
    /** The trim dialog's seven {height, bitrate} levels, highest first. */
    public static final int[][] LEVELS = {{2160, 14000000}, {1440, 8000000}, {1080, 4500000}, {720, 2500000},
            {480, 1200000}, {360, 700000}, {240, 400000}};

    public final byte mode;
    public final Object owner;
    public final Object executor;
    /** The ProgressHandle of the running job, or null. */
    public Object progress;
    /** The file the running job writes, or null. */
    public Object file;
    /** The running job's progress dialog, or null. */
    public Object dialog;

    public DismissHandler(Object owner, Object executor, byte mode) {
        this.mode = mode;
        this.owner = owner;
        this.executor = executor;
    }

    /** Ends a job: closes its progress dialog, leaves the busy state and shows rawText (localized here). */
    public final void setStatus(String rawText) {
        MainActivity activity = (MainActivity) owner;
        if (dialog != null) ((Dialog) dialog).dismiss();
        dialog = null;
        activity.busy = false;
        activity.updateActionButtons();
        String text = activity.localize(rawText);
        activity.setStatus(1, text);
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (mode) {
            case 0:
                // On the media executor, so a save queued before the close has read the bitmap first.
                ((CropView) owner).activity.mediaExecutor.execute(((Bitmap) executor)::recycle);
                break;
            default:
                ((EditText) owner).setText("");
                if (executor != null) ((EditText) executor).setText("");
                break;
        }
    }
}
