/*
 * Runs one job picked by mode and casts first and second to the types that case needs, so a wrong
 * pairing throws ClassCastException. Modes 7, 17 and 25 do blocking decoding, deleting or probing,
 * then pass the outcome on through runOnUiThread. They pass a DispatchRunnable on success, an
 * ActivityTask with the delete count, or a mode-26 task carrying failure text. Modes 0, 20 and 26
 * work on views directly.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.view.View;

import bh.truetech.mediasaver.MainActivity;
import bh.truetech.mediasaver.ShareOverlayActivity;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Work chosen by mode: 7 opens an image for cropping (MainActivity, Uri); 17 deletes the overlay's
 * saved files (ShareOverlayActivity, ArrayList of Uri); 20 shows the overlay's thumbnail
 * (ShareOverlayActivity, Bitmap); 25 probes a video for trimming (DismissHandler, Uri); 26 shows
 * the result of a video save, or why a video or image could not be opened (DismissHandler,
 * String). 0 shows the update offer of a check (MainActivity, ProbeCallback);
 * MainActivity.updateInfo holds one to show it again.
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
                // A check that ends after the activity closed shows no offer.
                if (activity.isFinishing() || activity.isDestroyed()) break;
                DownloadRequest update = probe.update;
                StringBuilder notes = new StringBuilder(activity.localize("الإصدار المثبّت ") + "1.0.3");
                // English notes are used only when the UI is English and the feed has them.
                // Otherwise the default notes follow the installed version.
                Downloader.appendNotes(notes, activity.englishUi && update.notesEn != null ? update.notesEn : update.notes);
                // The neutral button hands the fetched feed to DialogActionListener, and Download
                // hands this update to UpdateClickListener.
                new AlertDialog.Builder(activity, activity.dialogTheme())
                    .setTitle(activity.localize("يتوفر الإصدار ") + update.versionName)
                    .setMessage(notes.toString())
                    .setNegativeButton(activity.localize("لاحقًا"), null)
                    .setNeutralButton(activity.localize("حالة المنصات"), new DialogActionListener(activity, probe.feed, (byte) 0))
                    .setPositiveButton(activity.localize("تنزيل"), new UpdateClickListener(activity, update, (byte) 1))
                    .show();
                break;
            }
            case 7: {
                MainActivity activity = (MainActivity) first;
                Bitmap bitmap = null;
                try {
                    // In memory, so the crop can be cut out and compressed.
                    bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(activity.getContentResolver(), (Uri) second),
                            (decoder, info, source) -> decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE));
                } catch (IOException | RuntimeException unreadable) {
                }
                // A null bitmap means decoding threw. The failure text then goes to the save
                // controller's status through mode 26 instead of opening the crop dialog.
                activity.runOnUiThread(bitmap != null ? new DispatchRunnable(activity, bitmap, second, (byte) 4)
                        : new ShowBitmapTask(activity.saveController, "تعذّر فتح الملف.", (byte) 26));
                break;
            }
            case 17: {
                ShareOverlayActivity overlay = (ShareOverlayActivity) first;
                ContentResolver resolver = overlay.getContentResolver();
                int deleted = 0;
                // Each Uri is tried on its own, so one failure neither stops the rest nor counts.
                // ActivityTask gets the number actually removed.
                for (Object item : (ArrayList) second) {
                    Uri uri = (Uri) item;
                    // Files saved into the chosen folder are documents; the rest are MediaStore rows.
                    try {
                        // Provider deletes count only when at least one row went away.
                        if (DocumentsContract.isDocumentUri(overlay, uri) ? DocumentsContract.deleteDocument(resolver, uri) : resolver.delete(uri, null, null) > 0) deleted++;
                    } catch (Exception ignored) {
                    }
                }
                overlay.runOnUiThread(new ActivityTask(overlay, deleted, (byte) 0));
                break;
            }
            case 20: {
                ShareOverlayActivity overlay = (ShareOverlayActivity) first;
                // A thumbnail that arrives after the overlay closed is dropped.
                if (!overlay.isDestroyed() && !overlay.isFinishing()) {
                    overlay.thumbnailView.setImageBitmap((Bitmap) second);
                    overlay.thumbnailView.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 25: {
                DismissHandler controller = (DismissHandler) first;
                MainActivity activity = (MainActivity) controller.owner;
                PreviewInfo info = null;
                // The retriever is released on every path, including a parse failure.
                try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
                    retriever.setDataSource(activity, (Uri) second);
                    // A missing width, height or duration passes null to parseInt or parseLong.
                    // That throws NumberFormatException, which the catch turns into the unreadable
                    // message.
                    int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    String bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                    // Shown as the viewer sees it: a quarter turn swaps the sides.
                    boolean turned = "90".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION))
                            || "270".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                    // Size stays 0 when the provider returns no row.
                    long size = 0;
                    try (Cursor row = activity.getContentResolver().query((Uri) second, new String[]{OpenableColumns.SIZE}, null, null, null)) {
                        if (row != null && row.moveToFirst()) size = row.getLong(0);
                    }
                    // A duration of zero or less leaves info null, so the clip counts as
                    // unreadable. Example: a clip stored as 1920 × 1080 with rotation 90 gives
                    // width 1080 and height 1920.
                    if (duration > 0) info = new PreviewInfo(turned ? height : width, turned ? width : height, duration, size,
                            bitrate == null ? 0 : Integer.parseInt(bitrate));
                } catch (IOException | RuntimeException unreadable) {
                }
                // On success, DispatchRunnable mode 25 gets the controller, the Uri and the probe.
                // On failure, the text is the same one used for an image that can't be opened.
                activity.runOnUiThread(info != null ? new DispatchRunnable(controller, second, info, (byte) 25)
                        : new ShowBitmapTask(controller, "تعذّر فتح الملف.", (byte) 26));
                break;
            }
            // Mode 26 and any unlisted mode land here. first must be a DismissHandler and second
            // the status text.
            default: {
                DismissHandler controller = (DismissHandler) first;
                // progress and file are cleared before setStatus, so the status is shown with no
                // job attached.
                controller.progress = null;
                controller.file = null;
                controller.setStatus((String) second);
                break;
            }
        }
    }
}
