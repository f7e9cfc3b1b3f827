/*
 * Runnable that carries out one menu choice for a downloaded media item, picking the action from
 * actionType and the form from isVideo. Depending on the choice, videos and images go to the
 * activity's preview, to frame picking or language selection for text extraction, or to an editing
 * step. The editing step does nothing while activity.busy is set.
 */
package unnamed;

import android.app.AlertDialog;
import android.net.Uri;

import bh.truetech.mediasaver.MainActivity;

public final class MediaOptionTask implements Runnable {
   /**
    * Values 0 and 1 select fixed actions; every other value selects editing.
    */
   public final byte actionType;
   public final MainActivity activity;
   public final boolean isVideo;
   public final DownloadedMedia mediaItem;

   public MediaOptionTask(MainActivity activity, boolean isVideo, DownloadedMedia mediaItem, byte actionType) {
      this.actionType = actionType;
      this.activity = activity;
      this.isVideo = isVideo;
      this.mediaItem = mediaItem;
   }

   public final void run() {
      DownloadedMedia media = this.mediaItem;
      boolean video = this.isVideo;
      Uri uri;
      // 0: preview, 1: pick content for text extraction, otherwise: edit
      switch(actionType) {
      case 0:
         uri = media.uri;
         if (video) {
            activity.showVideoPreview(uri, activity.localize("\u0645\u0634\u0627\u0647\u062f\u0629 \u0627\u0644\u0641\u064a\u062f\u064a\u0648"), new PreviewCallback((byte)0), false);
         } else {
            // Images are previewed from a PreviewItem built from the item's uri, name, MIME type
            // and size.
            activity.showImagePreview(new PreviewItem(uri, media.name, media.mimeType, media.size), activity.localize("\u0645\u0634\u0627\u0647\u062f\u0629 \u0627\u0644\u0635\u0648\u0631\u0629"), new PreviewCallback((byte)0));
         }
         return;
      case 1:
         uri = media.uri;
         if (video) {
            // Apart from the title, the last argument, true here and false for preview, is the
            // only difference between the two video calls.
            activity.showVideoPreview(uri, activity.localize("\u0627\u062e\u062a\u0631 \u0644\u0642\u0637\u0629 \u0644\u0627\u0633\u062a\u062e\u0631\u0627\u062c \u0627\u0644\u0646\u0635"), new PreviewCallback((byte)0), true);
         } else {
            activity.chooseImageLanguage(uri, -1L);
         }
         return;
      default:
         uri = media.uri;
         if (video) {
            if (!activity.busy) {
               // Three localized options are offered; the chosen index reaches
               // DialogActionListener together with the uri.
               String[] options = new String[]{activity.localize("\u0642\u0635 \u0648\u0636\u063a\u0637 \u0627\u0644\u0641\u064a\u062f\u064a\u0648"), activity.localize("\u0641\u064a\u062f\u064a\u0648 \u0625\u0644\u0649 MP3"), activity.localize("\u0627\u0633\u062a\u0628\u062f\u0627\u0644 \u0635\u0648\u062a \u0641\u064a\u062f\u064a\u0648")};
               (new AlertDialog.Builder(activity, activity.dialogTheme())).setTitle(activity.localize("\u062a\u0639\u062f\u064a\u0644 \u0627\u0644\u0641\u064a\u062f\u064a\u0648")).setItems(options, new DialogActionListener(activity, uri, (byte)3)).setNegativeButton(activity.localize("\u0625\u0644\u063a\u0627\u0621"), null).show();
            }
         } else if (!activity.busy) {
            // Busy mode is entered before the bitmap job is queued on mediaExecutor, so further
            // edit requests are ignored while busy stays set.
            activity.startBusy("\u062c\u0627\u0631\u064d \u0641\u062a\u062d \u0627\u0644\u0635\u0648\u0631\u0629\u2026");
            activity.mediaExecutor.execute(new ShowBitmapTask(activity, uri, (byte)7));
         }
         return;
      }
   }
}
