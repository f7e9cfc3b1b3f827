package unnamed;

import java.util.List;

import bh.truetech.mediasaver.MainActivity;

/** Mode 2 saves the image URLs of a post. */
public final class ActivityWorker implements Runnable {
    public final byte mode;
    public final MainActivity activity;
    public final String title;
    public final List urls;

    public ActivityWorker(MainActivity activity, String title, List urls, byte mode) {
        this.mode = mode;
        this.activity = activity;
        this.title = title;
        this.urls = urls;
    }

    @Override
    public final void run() {
        // The images are named after title (the platform), so My files sorts them by it.
        new DispatchRunnable(activity, title, urls, (byte) 2).run();
    }
}
