/*
 * Extracts image text for one page of a URI at an offset, then posts the outcome to the activity's
 * UI thread. A failure posts an ExtractFailureTask with a cleaned message, and success posts a
 * UiTask with the text.
 */
package unnamed;

import android.app.AlertDialog;
import android.net.Uri;
import android.util.Log;
import android.widget.TextView;

import bh.truetech.mediasaver.MainActivity;

import java.io.IOException;

public final class ImageTextExtractTask implements Runnable {
    public final MainActivity activity;
    public final Uri uri;
    public final int pageIndex;
    public final long offset;
    public final AlertDialog progressDialog;
    public final boolean keepOpen;
    public final TextView resultView;

    public ImageTextExtractTask(MainActivity activity, Uri uri, int pageIndex, long offset, AlertDialog progressDialog, boolean keepOpen, TextView resultView) {
        this.activity = activity;
        this.uri = uri;
        this.pageIndex = pageIndex;
        this.offset = offset;
        this.progressDialog = progressDialog;
        this.keepOpen = keepOpen;
        this.resultView = resultView;
    }

    @Override
    public final void run() {
        String result;
        // Extraction runs on whichever thread calls run; only the two posted tasks go through
        // runOnUiThread.
        try {
            result = MediaUtils.extractImageText(this.activity.getApplicationContext(), this.uri, this.pageIndex, this.offset);
        } catch (IOException | RuntimeException | LinkageError e) {
            Log.w("TrueDownloader", "Image text extraction failed", e);
            result = MainActivity.cleanMessage(e.getMessage());
            this.activity.runOnUiThread(new ExtractFailureTask(this.activity, this.progressDialog, this.keepOpen, this.pageIndex, result, this.resultView));
            // Returning here keeps the success task from also being posted.
            return;
        }
        activity.runOnUiThread(new UiTask(activity, progressDialog, result, resultView, (byte) 1));
    }
}
