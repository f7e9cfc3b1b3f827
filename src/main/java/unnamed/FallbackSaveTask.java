package unnamed;

import bh.truetech.mediasaver.MainActivity;

/** Saves the video of pageUrl at most heightCap tall, or its directUrl when that fails. */
public final class FallbackSaveTask implements Runnable {
    public final MainActivity activity;
    public final String pageUrl;
    public final int heightCap;
    public final String directUrl;
    public final String title;

    public FallbackSaveTask(MainActivity activity, String pageUrl, int heightCap, String directUrl, String title) {
        this.activity = activity;
        this.pageUrl = pageUrl;
        this.heightCap = heightCap;
        this.directUrl = directUrl;
        this.title = title;
    }

    @Override
    public final void run() {
        // TODO(#7)
    }
}
