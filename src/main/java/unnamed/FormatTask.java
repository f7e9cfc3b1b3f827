/*
 * Starts the share overlay's download service for a picked format. A VideoFormat passes its own
 * height, quality 0, its id and false. An AudioOption passes the preferred height from
 * MediaDownloader, its quality, its formatId and true.
 */
package unnamed;

import bh.truetech.mediasaver.ShareOverlayActivity;

/**
 * A format option of the share overlay: mode 18 downloads a VideoFormat, mode 19 an AudioOption as
 * MP3.
 */
public final class FormatTask implements Runnable {
    public final byte mode;
    public final ShareOverlayActivity activity;
    public final Object format;

    public FormatTask(ShareOverlayActivity activity, Object format, byte mode) {
        this.mode = mode;
        this.activity = activity;
        this.format = format;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 18: {
                VideoFormat video = (VideoFormat) format;
                activity.startDownloadService(video.height, 0, video.id, false);
                break;
            }
            default: {
                AudioOption audio = (AudioOption) format;
                activity.startDownloadService(MediaDownloader.getPreferredHeight(activity), audio.quality, audio.formatId, true);
                break;
            }
        }
    }
}
