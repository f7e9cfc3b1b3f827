package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Mode 1 is MainActivity's video save controller (owner the activity, executor its media
 * executor): it holds the running processing job (progress, its file) and shows its status. As a
 * dismiss listener, mode 0 frees the crop dialog's bitmap (owner a CropView, executor the Bitmap)
 * and mode 3 clears the vault password fields (owner and executor EditTexts, the second may be
 * null).
 */
public final class DismissHandler implements DialogInterface.OnDismissListener {
    /** The trim dialog's seven {height, bitrate} levels, highest first. */
    public static final int[][] LEVELS = new int[7][2]; // TODO(#12): the level values

    public final byte mode;
    public final Object owner;
    public final Object executor;
    /** The ProgressHandle of the running job, or null. */
    public Object progress;
    /** The file the running job writes, or null. */
    public Object file;

    public DismissHandler(Object owner, Object executor, byte mode) {
        this.mode = mode;
        this.owner = owner;
        this.executor = executor;
    }

    public final void setStatus(String rawText) {
        // TODO(#12)
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (mode) {
            case 0:
                // TODO(#12)
                break;
            default:
                ((EditText) owner).setText("");
                if (executor != null) ((EditText) executor).setText("");
                break;
        }
    }
}
