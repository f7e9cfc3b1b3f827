package unnamed;

import android.content.Intent;

import bh.truetech.mediasaver.DownloadService;
import bh.truetech.mediasaver.ShareOverlayActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * An option of the share overlay, run by the Download button (or, mode 1, on the analysis
 * executor): 0 the direct file, 1 the link analysis, 2 and 3 the generic MP4 video, 4 the selected
 * carousel items.
 */
public final class OptionAction implements Runnable {
    public final byte mode;
    public final ShareOverlayActivity activity;

    public OptionAction(ShareOverlayActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
            case 2:
            case 3:
                // 0: the service takes the direct-file path, as the link names no platform; 2 and
                // 3: the generic video option, which the service sends with fallbackVideoUrl.
                activity.startDownloadService(MediaDownloader.getPreferredHeight(activity), 0, null, false);
                break;
            case 1: {
                File cookies = CacheFiles.cookieFile(activity, activity.platform);
                Strings preview = null;
                try {
                    // The engine is readied and updated first; any failure leads to the page
                    // fallback, as does an answer too large to read.
                    ProcessRunner.instance.init(activity.getApplicationContext());
                    MediaDownloader.updateEngineIfDue(activity.getApplicationContext());
                    preview = Strings.fetchWithYtDlp(activity.url, activity.platform, cookies, activity.instagramMediaIndex);
                } catch (Exception | LinkageError ignored) {
                }
                if (preview == null) preview = Strings.fetchPageMedia(activity.url, activity.platform, cookies, activity.instagramMediaIndex);
                activity.runOnUiThread(new DispatchRunnable(activity, preview, Strings.pageStatus.get(), (byte) 9));
                break;
            }
            default: {
                // Each selected image goes by its full URL; each selected video by its item
                // number and its direct URL ("" leaves it to the engine).
                ArrayList<String> imageUrls = new ArrayList<>();
                ArrayList<Integer> slideVideos = new ArrayList<>();
                ArrayList<String> slideVideoUrls = new ArrayList<>();
                for (int i = 0; i < activity.slides.size(); i++) {
                    if (!(Boolean) activity.slideSelected.get(i)) continue;
                    CarouselItem item = (CarouselItem) activity.slides.get(i);
                    if (item.isVideo) {
                        slideVideos.add(item.number);
                        slideVideoUrls.add(item.directUrl);
                    } else {
                        imageUrls.add(item.fullUrl);
                    }
                }
                Intent intent = new Intent(activity, DownloadService.class)
                        .putExtra("jobId", activity.jobId)
                        .putExtra("url", activity.url)
                        .putExtra("platform", activity.platform)
                        .putExtra("height", MediaDownloader.getPreferredHeight(activity))
                        .putStringArrayListExtra("imageUrls", imageUrls)
                        .putIntegerArrayListExtra("slideVideos", slideVideos)
                        .putStringArrayListExtra("slideVideoUrls", slideVideoUrls);
                activity.startForegroundService(intent);
                break;
            }
        }
    }
}
