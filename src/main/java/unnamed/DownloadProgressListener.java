/*
 * Turns download progress callbacks into an update of a DownloadService's notification plus a
 * progress post, using status text for the chosen language.
 */
package unnamed;

import bh.truetech.mediasaver.DownloadService;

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
        // Each branch updates the notification first, then posts with a fixed first argument of 1
        // and the stored item. Mode 0 always localizes msg. The other modes share one body: when
        // msg is null they fall back to a fixed prefix passed through maybeTranslate, plus the
        // percentage only for non-negative p. So p 42 appends "42%" and p -1 appends nothing.
        switch (mode) {
            case 0:
                String text = DownloadService.localizeStatus(msg, english);
                service.updateNotification(p, text);
                service.postProgress(1, p, item, text);
                return;
            case 1:
                String text2 = msg != null ? DownloadService.localizeStatus(msg, english) : DownloadService.maybeTranslate("جارٍ التنزيل… ", english).concat(p >= 0 ? p + "%" : "");
                service.updateNotification(p, text2);
                service.postProgress(1, p, item, text2);
                return;
            case 2:
                String text3 = msg != null ? DownloadService.localizeStatus(msg, english) : DownloadService.maybeTranslate("جارٍ التنزيل… ", english).concat(p >= 0 ? p + "%" : "");
                service.updateNotification(p, text3);
                service.postProgress(1, p, item, text3);
                return;
            default:
                String text4 = msg != null ? DownloadService.localizeStatus(msg, english) : DownloadService.maybeTranslate("جارٍ التنزيل… ", english).concat(p >= 0 ? p + "%" : "");
                service.updateNotification(p, text4);
                service.postProgress(1, p, item, text4);
                return;
        }
    }
}
