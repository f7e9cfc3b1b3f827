package unnamed;

import android.content.ContentResolver;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;

import bh.truetech.mediasaver.MainActivity;
import bh.truetech.mediasaver.ShareOverlayActivity;

import java.util.ArrayList;

/**
 * Work chosen by mode: 7 opens an image for cropping (MainActivity, Uri); 17 deletes the overlay's
 * saved files (ShareOverlayActivity, ArrayList of Uri); 20 shows the overlay's thumbnail
 * (ShareOverlayActivity, Bitmap); 25 probes a video for trimming (DismissHandler, Uri); 26 shows
 * the result of a video save (DismissHandler, String). 0 shows the update offer of a check
 * (MainActivity, ProbeCallback); MainActivity.updateInfo holds one to show it again.
 */
public final class ShowBitmapTask implements Runnable {
    public final byte mode;
    public final Object first;
    public final Object second;

    public ShowBitmapTask(Object first, Object second, byte mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                MainActivity activity = (MainActivity) first;
                ProbeCallback probe = (ProbeCallback) second;
                if (activity.isFinishing() || activity.isDestroyed()) break;
                DownloadRequest update = probe.update;
                StringBuilder notes = new StringBuilder(activity.localize("الإصدار المثبّت ") + "1.0.3");
                Downloader.appendNotes(notes, activity.englishUi && update.notesEn != null ? update.notesEn : update.notes);
                new AlertDialog.Builder(activity, activity.dialogTheme())
                    .setTitle(activity.localize("يتوفر الإصدار ") + update.versionName)
                    .setMessage(notes.toString())
                    .setNegativeButton(activity.localize("لاحقًا"), null)
                    .setNeutralButton(activity.localize("حالة المنصات"), new DialogActionListener(activity, probe.feed, (byte) 0))
                    .setPositiveButton(activity.localize("تنزيل"), new UpdateClickListener(activity, update, (byte) 1))
                    .show();
                break;
            }
            case 7:
                // TODO(#12): decode the image, then DispatchRunnable kind 4 on the UI thread
                break;
            case 17: {
                ShareOverlayActivity overlay = (ShareOverlayActivity) first;
                ContentResolver resolver = overlay.getContentResolver();
                int deleted = 0;
                for (Object item : (ArrayList) second) {
                    Uri uri = (Uri) item;
                    // Files saved into the chosen folder are documents; the rest are MediaStore rows.
                    try {
                        if (DocumentsContract.isDocumentUri(overlay, uri) ? DocumentsContract.deleteDocument(resolver, uri) : resolver.delete(uri, null, null) > 0) deleted++;
                    } catch (Exception ignored) {
                    }
                }
                overlay.runOnUiThread(new ActivityTask(overlay, deleted, (byte) 0));
                break;
            }
            case 20: {
                ShareOverlayActivity overlay = (ShareOverlayActivity) first;
                if (!overlay.isDestroyed() && !overlay.isFinishing()) {
                    overlay.thumbnailView.setImageBitmap((Bitmap) second);
                    overlay.thumbnailView.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 25:
                // TODO(#12): probe the video into a PreviewInfo, then the trim dialog
                break;
            default:
                // TODO(#12): show the video save result
                break;
        }
    }
}
