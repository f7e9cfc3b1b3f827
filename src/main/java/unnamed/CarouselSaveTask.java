package unnamed;

import java.util.ArrayList;

import bh.truetech.mediasaver.MainActivity;

/** Saves the picked carousel items (CarouselItem) of link at most height tall. */
public final class CarouselSaveTask implements Runnable {
    public final MainActivity activity;
    public final ArrayList items;
    public final String caption;
    public final String link;
    public final int height;

    public CarouselSaveTask(MainActivity activity, ArrayList items, String caption, String link, int height) {
        this.activity = activity;
        this.items = items;
        this.caption = caption;
        this.link = link;
        this.height = height;
    }

    @Override
    public final void run() {
        // Images and videos with a direct URL are fetched as they are; other videos through the
        // engine by their 1-based number in the post, as the share overlay's service does.
        int saved = 0;
        for (Object entry : items) {
            CarouselItem item = (CarouselItem) entry;
            try {
                String direct = item.isVideo ? item.directUrl : item.fullUrl;
                if (!direct.isEmpty()) MediaDownloader.downloadMediaFile(activity, activity.folderStore, direct, caption);
                else MediaDownloader.downloadMedia(activity, activity.folderStore, link, false, height, null, 0, item.number, (percent, message) -> { });
                saved++;
            } catch (Exception | LinkageError failed) {
                ErrorLog.error("Carousel item not saved: " + failed.getClass().getSimpleName());
            }
        }
        String text = saved > 0 ? "\u2713  " + activity.localize("تم الحفظ (") + saved + activity.localize(") · شاهد «ملفاتي»") : activity.localize("تعذر الحفظ.");
        activity.runOnUiThread(new StatusUpdate(activity, text, saved > 0, (byte) 2));
    }
}
