package unnamed;

import java.util.ArrayList;

import bh.truetech.mediasaver.MainActivity;

/** Saves the picked carousel items (MediaItem2) of link at most height tall. */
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
        // TODO(#7)
    }
}
