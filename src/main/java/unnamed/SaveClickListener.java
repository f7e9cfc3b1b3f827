package unnamed;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.widget.Spinner;

import bh.truetech.mediasaver.MainActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * "Save image" of the crop dialog: saves the part of the image inside the crop frame as a JPEG,
 * at 1080 × 1350 or 1080 × 1080 for the Instagram ratios, at its own size when free.
 */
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
        Rect crop = new Rect();
        cropView.frame.round(crop);
        int choice = ratio.getSelectedItemPosition();
        Bitmap bitmap = cropView.bitmap;
        activity.startBusy("جارٍ الحفظ…");
        // On the media executor, before the dialog's DismissHandler frees the bitmap there.
        activity.mediaExecutor.execute(() -> {
            String result = "تم الحفظ · شاهد «ملفاتي»";
            try {
                Bitmap part = Bitmap.createBitmap(bitmap, crop.left, crop.top, Math.max(1, crop.width()), Math.max(1, crop.height()));
                if (choice < 2) part = Bitmap.createScaledBitmap(part, 1080, choice == 0 ? 1350 : 1080, true);
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                part.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
                activity.saveMedia("image/jpeg", new ByteArrayInputStream(jpeg.toByteArray()));
            } catch (IOException | RuntimeException failed) {
                result = "تعذر الحفظ.";
            }
            activity.runOnUiThread(new ShowBitmapTask(activity.saveController, result, (byte) 26));
        });
    }
}
