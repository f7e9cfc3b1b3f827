package unnamed;

import bh.truetech.mediasaver.DownloadService;

/**
 * Forwards download progress to DownloadService as both a notification and a progress post, always
 * with kind 1.
 */
public final class DownloadProgressListener implements ProgressListener {
    public final boolean english;
    public final byte mode;
    public final String item;
    public final DownloadService service;

    public DownloadProgressListener(DownloadService service, boolean english, String item, byte mode) {
        this.mode = mode;
        this.service = service;
        this.english = english;
        this.item = item;
    }

    @Override
    public final void onProgress(int p, String msg) {
        switch (mode) {
            case 0:
                DownloadService downloadService = this.service;
                boolean english = this.english;
                String item = this.item;
                // Mode 0 always passes msg to localizeStatus, even when it is null.
                String text = DownloadService.localizeStatus(msg, english);
                downloadService.updateNotification(p, text);
                downloadService.postProgress(1, p, item, text);
                return;
            case 1:
                DownloadService downloadService2 = this.service;
                boolean english2 = this.english;
                String item2 = this.item;
                // A null msg yields default text plus the percentage. For example, p=42 appends
                // "42%". A negative p means progress is unknown, so no percentage is added.
                String text2 = msg != null ? DownloadService.localizeStatus(msg, english2) : DownloadService.maybeTranslate("جارٍ التنزيل… ", english2).concat(p >= 0 ? p + "%" : "");
                downloadService2.updateNotification(p, text2);
                downloadService2.postProgress(1, p, item2, text2);
                return;
            case 2:
                DownloadService downloadService3 = this.service;
                boolean english3 = this.english;
                String item3 = this.item;
                String text3 = msg != null ? DownloadService.localizeStatus(msg, english3) : DownloadService.maybeTranslate("جارٍ التنزيل… ", english3).concat(p >= 0 ? p + "%" : "");
                downloadService3.updateNotification(p, text3);
                downloadService3.postProgress(1, p, item3, text3);
                return;
            default:
                DownloadService downloadService4 = this.service;
                boolean english4 = this.english;
                String item4 = this.item;
                String text4 = msg != null ? DownloadService.localizeStatus(msg, english4) : DownloadService.maybeTranslate("جارٍ التنزيل… ", english4).concat(p >= 0 ? p + "%" : "");
                downloadService4.updateNotification(p, text4);
                downloadService4.postProgress(1, p, item4, text4);
                return;
        }
    }
}
