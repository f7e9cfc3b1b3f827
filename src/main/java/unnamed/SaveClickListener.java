package unnamed;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Spinner;

import bh.truetech.mediasaver.MainActivity;

/** "Save image" of the crop dialog: saves the part of the image inside the crop frame. */
public final class SaveClickListener implements DialogInterface.OnClickListener {
    public final CropView cropView;
    public final Spinner ratio;
    public final MainActivity activity;
    public final Uri source;

    public SaveClickListener(CropView cropView, Spinner ratio, MainActivity activity, Uri source) {
        this.cropView = cropView;
        this.ratio = ratio;
        this.activity = activity;
        this.source = source;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // TODO(#12)
    }
}
