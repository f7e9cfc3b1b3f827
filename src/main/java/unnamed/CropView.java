package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import bh.truetech.mediasaver.MainActivity;

/** Shows bitmap with a movable crop frame. */
public final class CropView extends View {
    public final MainActivity activity;
    public final Bitmap bitmap;

    public CropView(MainActivity activity, Bitmap bitmap) {
        super(activity);
        this.activity = activity;
        this.bitmap = bitmap;
        // TODO(#12): the frame, its ratio and its drawing
    }
}
