package unnamed;

import android.net.Uri;
import android.util.Log;

import bh.truetech.mediasaver.DownloadService;

import java.util.ArrayList;

/**
 * Background download job run by DownloadService; posts the resulting message back to the main thread.
 */
public final class DownloadTask implements Runnable {

    public final DownloadService service;
    public final ArrayList pageUrls;
    public final ArrayList mediaIndices;
    public final String albumName;
    public final boolean toMusicFolder;
    public final String jobId;
    public final ArrayList fileNames;
    public final String sourceUrl;
    public final int quality;
    public final boolean preferPrimary;
    public final String fileName;
    public final int sizeLimit;
    public final String fallbackUrl;

    public DownloadTask(DownloadService service, ArrayList pageUrls, ArrayList mediaIndices, String albumName, boolean toMusicFolder, String jobId, ArrayList fileNames, String sourceUrl, int quality, boolean preferPrimary, String fileName, int sizeLimit, String fallbackUrl) {
        this.service = service;
        this.pageUrls = pageUrls;
        this.mediaIndices = mediaIndices;
        this.albumName = albumName;
        this.toMusicFolder = toMusicFolder;
        this.jobId = jobId;
        this.fileNames = fileNames;
        this.sourceUrl = sourceUrl;
        this.quality = quality;
        this.preferPrimary = preferPrimary;
        this.fileName = fileName;
        this.sizeLimit = sizeLimit;
        this.fallbackUrl = fallbackUrl;
    }

    @Override
    public final void run() {
        DownloadService service = this.service;
        ArrayList pageUrls = this.pageUrls;
        ArrayList mediaIndices = this.mediaIndices;
        String albumName = this.albumName;
        boolean toMusicFolder = this.toMusicFolder;
        String jobId = this.jobId;
        ArrayList fileNames = this.fileNames;
        String sourceUrl = this.sourceUrl;
        int quality = this.quality;
        boolean preferPrimary = this.preferPrimary;
        String fileName = this.fileName;
        int sizeLimit = this.sizeLimit;
        String fallbackUrl = this.fallbackUrl;
        DownloadCallback downloadCallback = DownloadService.activeCallback;
        DownloadRequest downloadRequest = new DownloadRequest(service, (byte) 2);
        ArrayList results = new ArrayList();
        String runBackgroundDownload;
        int resultCode;
        // Kinds of media saved; they decide the MIME type stored for the job.
        boolean audio = true;
        boolean images = false;
        boolean video = false;
        try {
            // The batch path runs when either list has entries; otherwise the single sourceUrl is
            // downloaded.
            if ((pageUrls != null && !pageUrls.isEmpty()) || (mediaIndices != null && !mediaIndices.isEmpty())) {
                if (albumName == null) {
                    albumName = "";
                }
                int count = 0;
                if (pageUrls != null && !pageUrls.isEmpty()) {
                    // count starts at the number returned for the page URLs and grows by one per
                    // media index.
                    count = MediaDownloader.downloadAll(service, downloadRequest, albumName, pageUrls, results, new DownloadProgressListener(service, toMusicFolder, jobId, (byte) 0));
                    images = true;
                }
                if (mediaIndices != null) {
                    video = !mediaIndices.isEmpty();
                    for (int index = 0; index < mediaIndices.size(); index = index + 1) {
                        int intValue = ((Integer) mediaIndices.get(index)).intValue();
                        // A missing or short fileNames list yields an empty name, which downloads
                        // by index from sourceUrl.
                        String itemName = (fileNames == null || index >= fileNames.size()) ? "" : (String) fileNames.get(index);
                        if (itemName == null || itemName.isEmpty()) {
                            results.add(MediaDownloader.downloadMedia(service, downloadRequest, sourceUrl, false, quality, null, 256, intValue, new DownloadProgressListener(service, toMusicFolder, jobId, (byte) 2)));
                        } else {
                            try {
                                results.add(MediaDownloader.downloadMediaFile(service, downloadRequest, itemName, albumName));
                            } catch (Exception fallbackEx) {
                                results.add(MediaDownloader.downloadMedia(service, downloadRequest, sourceUrl, false, quality, null, 256, intValue, new DownloadProgressListener(service, toMusicFolder, jobId, (byte) 1)));
                            }
                        }
                        count++;
                    }
                }
                runBackgroundDownload = toMusicFolder ? "Saved " + count + " item(s) · See My files" : "تم الحفظ (" + count + ") · شاهد «ملفاتي»";
                audio = false;
            } else {
                // An empty platform means a plain file download of sourceUrl.
                String platform = MediaDownloader.detectPlatform(sourceUrl);
                if (platform.isEmpty()) {
                    results.add(MediaDownloader.downloadMediaFile(service, downloadRequest, sourceUrl, ""));
                    audio = false;
                    video = true;
                } else {
                    Uri uri;
                    try {
                        uri = MediaDownloader.downloadMedia(service, downloadRequest, sourceUrl, preferPrimary, quality, fileName, sizeLimit, 1, new DownloadProgressListener(service, toMusicFolder, jobId, (byte) 3));
                    } catch (Exception | LinkageError primaryEx) {
                        if (!preferPrimary && fallbackUrl != null && !fallbackUrl.isEmpty()) {
                            uri = MediaDownloader.downloadMediaFile(service, downloadRequest, fallbackUrl, platform);
                        } else {
                            throw primaryEx;
                        }
                    }
                    if (preferPrimary) {
                        video = false;
                    } else {
                        video = true;
                        audio = false;
                    }
                    results.add(uri);
                }
                runBackgroundDownload = preferPrimary ? DownloadService.maybeTranslate("تم حفظ الصوت في مجلد الموسيقى · شاهد «ملفاتي»", toMusicFolder) : DownloadService.maybeTranslate("تم الحفظ · شاهد «ملفاتي»", toMusicFolder);
                images = false;
            }
            String mimeType = images && !video && !audio ? "image/*"
                    : audio && !video && !images ? "audio/mpeg" : video && !images && !audio ? "video/mp4" : "*/*";
            // Results are cached only for a non-empty job id.
            if (jobId != null && !jobId.isEmpty()) {
                DownloadService.recentCache.put(jobId, new DownloadResult(mimeType, results));
            }
            resultCode = 2;
        } catch (Exception | LinkageError error) {
            // String.valueOf turns a null message into "null"; URLs are replaced with "[link]"
            // before logging.
            String safeMessage = String.valueOf(error.getMessage()).replaceAll("https?://[^\\s]+", "[link]");
            Log.w("TrueDownloader", "Background download failed: " + error.getClass().getSimpleName() + ": " + safeMessage);
            runBackgroundDownload = DownloadService.maybeTranslate("تعذّر التنزيل. تحقق من الاتصال أو تسجيل الدخول.", toMusicFolder);
            resultCode = 3;
        }
        // The outcome is always posted to the main thread: resultCode 2 on success, 3 on failure.
        service.mainHandler.post(new UiNotifier(service, runBackgroundDownload, resultCode, jobId, (byte) 0));
    }
}
