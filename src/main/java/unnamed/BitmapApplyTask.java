/*
 * Puts a decoded bitmap into an image view on whatever thread runs it. The bitmap is dropped when
 * the activity's previewId no longer matches the request, the dialog is closed, or the activity is
 * destroyed.
 */
package unnamed;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import bh.truetech.mediasaver.MainActivity;

public final class BitmapApplyTask implements Runnable {
    public final MainActivity activity;
    public final AlertDialog dialog;
    public final ImageView imageView;
    public final Bitmap bitmap;
    public final int requestId;
    public final byte mode;

    public BitmapApplyTask(MainActivity activity, int requestId, AlertDialog dialog, ImageView imageView, Bitmap bitmap, byte mode) {
        this.mode = mode;
        this.activity = activity;
        this.requestId = requestId;
        this.dialog = dialog;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        // Mode 0 also makes the image view visible
        switch ( mode ) {
            case 0: {
                // The requestId check throws away stale results: once a newer preview has changed
                // previewId, an older bitmap that finishes late is not shown.
                if (this.activity.previewId == this.requestId && this.dialog.isShowing() && !this.activity.isDestroyed()) {
                    this.imageView.setImageBitmap(this.bitmap);
                    this.imageView.setVisibility(View.VISIBLE);
                }
            }
            break;
            // Any mode other than 0, such as 1, only swaps the bitmap and leaves the view's
            // visibility as it was.
            default: {
                if (this.activity.previewId == this.requestId && this.dialog.isShowing() && !this.activity.isDestroyed()) {
                    this.imageView.setImageBitmap(this.bitmap);
                }
            }
            break;
        }
    }
}
