/*
 * Runs one background download job. It either fetches a batch of image URLs and indexed media
 * items, or fetches one source link. Every download call shares a single DownloadRequest, and each
 * resulting Uri goes into one list. On success, that list and a MIME type derived from what was
 * saved go into DownloadService.recentCache under jobId, with result code 2. Any exception or
 * LinkageError gives result code 3 instead. Either way, a UiNotifier with the message and code is
 * posted to the service's main handler.
 */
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
    public final ArrayList imageUrls;
    public final ArrayList mediaIndices;
    public final String albumName;
    public final boolean english;
    public final String jobId;
    public final ArrayList videoUrls;
    public final String sourceUrl;
    public final int height;
    public final boolean audioOnly;
    public final String formatId;
    public final int audioKbps;
    public final String fallbackUrl;

    public DownloadTask(DownloadService service, ArrayList imageUrls, ArrayList mediaIndices, String albumName, boolean english, String jobId, ArrayList videoUrls, String sourceUrl, int height, boolean audioOnly, String formatId, int audioKbps, String fallbackUrl) {
        this.service = service;
        this.imageUrls = imageUrls;
        this.mediaIndices = mediaIndices;
        this.albumName = albumName;
        this.english = english;
        this.jobId = jobId;
        this.videoUrls = videoUrls;
        this.sourceUrl = sourceUrl;
        this.height = height;
        this.audioOnly = audioOnly;
        this.formatId = formatId;
        this.audioKbps = audioKbps;
        this.fallbackUrl = fallbackUrl;
    }

    @Override
    public final void run() {
        String albumName = this.albumName;
        DownloadCallback downloadCallback = DownloadService.activeCallback;
        // One request object is reused by every download call below, for the whole job.
        DownloadRequest downloadRequest = new DownloadRequest(service, (byte) 2);
        // Collects the Uri of each saved item in download order; it becomes the DownloadResult
        // stored for the job.
        ArrayList results = new ArrayList();
        String message;
        int resultCode;
        // Kinds of media saved; they decide the MIME type stored for the job.
        boolean audio = true;
        boolean images = false;
        boolean video = false;
        try {
            // The batch path runs when either list has entries; otherwise sourceUrl is treated as
            // a single link.
            if ((imageUrls != null && !imageUrls.isEmpty()) || (mediaIndices != null && !mediaIndices.isEmpty())) {
                if (albumName == null) {
                    // A null album name becomes empty before it reaches downloadAll or
                    // downloadMediaFile.
                    albumName = "";
                }
                int count = 0;
                if (imageUrls != null && !imageUrls.isEmpty()) {
                    // count starts at the number returned for the image URLs and grows by one per
                    // media index.
                    count = MediaDownloader.downloadAll(service, downloadRequest, albumName, imageUrls, results, new DownloadProgressListener(service, english, jobId, (byte) 0));
                    images = true;
                }
                if (mediaIndices != null) {
                    video = !mediaIndices.isEmpty();
                    for (int index = 0; index < mediaIndices.size(); index = index + 1) {
                        int mediaIndex = ((Integer) mediaIndices.get(index)).intValue();
                        // A missing or short videoUrls list yields an empty URL, which downloads
                        // by index from sourceUrl.
                        String videoUrl = (videoUrls == null || index >= videoUrls.size()) ? "" : (String) videoUrls.get(index);
                        if (videoUrl == null || videoUrl.isEmpty()) {
                            // No direct URL for this index, so the item is extracted from
                            // sourceUrl by its index, as video, with no format id and 256 kbps;
                            // the progress listener gets kind 2.
                            results.add(MediaDownloader.downloadMedia(service, downloadRequest, sourceUrl, false, height, null, 256, mediaIndex, new DownloadProgressListener(service, english, jobId, (byte) 2)));
                        } else {
                            try {
                                results.add(MediaDownloader.downloadMediaFile(service, downloadRequest, videoUrl, albumName));
                            } catch (Exception fallbackEx) {
                                results.add(MediaDownloader.downloadMedia(service, downloadRequest, sourceUrl, false, height, null, 256, mediaIndex, new DownloadProgressListener(service, english, jobId, (byte) 1)));
                            }
                        }
                        // Counted once per index, whichever path saved it. For example,
                        // downloadAll returning 3 plus two indices gives "Saved 5 item(s)".
                        count++;
                    }
                }
                message = english ? "Saved " + count + " item(s) · See My files" : "تم الحفظ (" + count + ") · شاهد «ملفاتي»";
                // Batch jobs are never audio, so the MIME type can only be image, video or mixed.
                audio = false;
            } else {
                String platform = MediaDownloader.detectPlatform(sourceUrl);
                // An empty platform means the link is saved directly as a file, with an empty
                // album name, and counted as video.
                if (platform.isEmpty()) {
                    results.add(MediaDownloader.downloadMediaFile(service, downloadRequest, sourceUrl, ""));
                    audio = false;
                    video = true;
                } else {
                    Uri uri;
                    try {
                        // Extracts item 1 of the link with the requested quality, format and audio
                        // bitrate; the progress listener gets kind 3.
                        uri = MediaDownloader.downloadMedia(service, downloadRequest, sourceUrl, audioOnly, height, formatId, audioKbps, 1, new DownloadProgressListener(service, english, jobId, (byte) 3));
                    } catch (Exception | LinkageError primaryEx) {
                        // The fallback URL is used only for video; for audio, or with no fallback
                        // URL, the original error is rethrown and reported as a failure.
                        if (!audioOnly && fallbackUrl != null && !fallbackUrl.isEmpty()) {
                            uri = MediaDownloader.downloadMediaFile(service, downloadRequest, fallbackUrl, platform);
                        } else {
                            throw primaryEx;
                        }
                    }
                    if (audioOnly) {
                        video = false;
                    } else {
                        video = true;
                        audio = false;
                    }
                    results.add(uri);
                }
                message = audioOnly ? DownloadService.maybeTranslate("تم حفظ الصوت في مجلد الموسيقى · شاهد «ملفاتي»", english) : DownloadService.maybeTranslate("تم الحفظ · شاهد «ملفاتي»", english);
                images = false;
            }
            String mimeType = images && !video && !audio ? "image/*"
                    : audio && !video && !images ? "audio/mpeg" : video && !images && !audio ? "video/mp4" : "*/*";
            // Results are cached only when a non-empty job id exists to key them.
            if (jobId != null && !jobId.isEmpty()) {
                DownloadService.recentCache.put(jobId, new DownloadResult(mimeType, results));
            }
            resultCode = 2;
        } catch (Exception | LinkageError error) {
            // http and https links are replaced with "[link]" before logging; a null message
            // becomes the text "null".
            String safeMessage = String.valueOf(error.getMessage()).replaceAll("https?://[^\\s]+", "[link]");
            Log.w("TrueDownloader", "Background download failed: " + error.getClass().getSimpleName() + ": " + safeMessage);
            message = DownloadService.maybeTranslate("تعذّر التنزيل. تحقق من الاتصال أو تسجيل الدخول.", english);
            resultCode = 3;
        }
        // Posted on both success and failure.
        service.mainHandler.post(new UiNotifier(service, message, resultCode, jobId, (byte) 0));
    }
}
