package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;

import bh.truetech.mediasaver.DownloadService;
import bh.truetech.mediasaver.ShareOverlayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one of two background jobs for ShareOverlayActivity. Action 0 fetches the preview's
 * thumbnail bitmap and, if it loads, hands it to the activity's UI thread through a
 * ShowBitmapTask. Any other action starts DownloadService as a foreground service, passing the
 * activity's job id, its platform and the preview's image URLs as intent extras.
 */
public final class ShareTask implements Runnable {

    public final byte action;
    public final ShareOverlayActivity activity;
    public final Strings preview;

    public ShareTask(ShareOverlayActivity activity, Strings preview, byte action) {
        this.action = action;
        this.activity = activity;
        this.preview = preview;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                Bitmap bitmap = Strings.fetchImageBitmap(this.preview.thumbnailUrl);
                if (bitmap != null) {
                    activity.runOnUiThread(new ShowBitmapTask(activity, bitmap, (byte) 20));
                    return;
                }
                // A thumbnail that fails to load is simply not shown.
                return;
            
            default:
                List<String> imageUrls = this.preview.imageUrls;
                String jobId = activity.jobId;
                String platform = activity.platform;
                // The URLs are placed in an ArrayList because putStringArrayListExtra accepts only
                // that type.
                ArrayList urlList = new ArrayList(imageUrls);
                
                Intent intent = new Intent(activity, DownloadService.class);
                intent.putExtra("jobId", jobId);
                intent.putExtra("platform", platform);
                intent.putStringArrayListExtra("imageUrls", urlList);
                
                activity.startForegroundService(intent);
                return;
        }
    }
}
