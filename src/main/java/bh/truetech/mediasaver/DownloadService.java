/*
 * Runs shared-link downloads as a foreground service. Each start command reads the job parameters
 * from the intent, wraps them in a DownloadTask and queues it on a single-thread executor, so jobs
 * run one at a time in arrival order. Progress goes back through postProgress. It forwards to the
 * static activeCallback on the main thread only when the job id matches activeJobId, or when
 * activeJobId is empty. The overlay activity sets and clears those static fields. Both
 * notification channels are created in onCreate, and the one notification id is shared by
 * startForeground and updateNotification.
 */
package bh.truetech.mediasaver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.DownloadTask;
import unnamed.DownloadCallback;
import unnamed.LruCacheMap;
import unnamed.ShareUiUpdateTask;
import unnamed.TextTranslator;

public class DownloadService extends Service {
    /**
     * With one worker thread, queued tasks run one after another. shutdown in onDestroy refuses
     * new tasks but does not interrupt ones already queued.
     */
    public final ExecutorService downloadExecutor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Raised once per non-null start intent. On a null-intent restart the service stops itself
     * only when this is zero or below.
     */
    public int activeJobCount;

    /**
     * Static and volatile so the overlay activity can write these fields and other threads see the
     * latest values. An empty id means progress for any job is delivered.
     */
    public static volatile String activeJobId = "";
    public static volatile DownloadCallback activeCallback;
    /**
     * Wrapped in synchronizedMap so that each single call on the map is serialized across threads.
     */
    public static final Map recentCache = Collections.synchronizedMap(new LruCacheMap(8, 0.75f, true));

    @Override
    public final void onCreate() {
        super.onCreate();
        NotificationManager nm = getSystemService(NotificationManager.class);
        // Without a NotificationManager no channels are created.
        if (nm == null) return;
        // Low importance keeps repeated progress updates quiet, and the badge is hidden for this
        // channel.
        NotificationChannel progressChannel = new NotificationChannel("true_downloader_progress", "Downloads in progress", NotificationManager.IMPORTANCE_LOW);
        progressChannel.setShowBadge(false);
        nm.createNotificationChannel(progressChannel);
        nm.createNotificationChannel(new NotificationChannel("true_downloader_done", "Completed downloads", NotificationManager.IMPORTANCE_DEFAULT));
    }

    @Override
    public final void onDestroy() {
        downloadExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The language flag is read on every command and handed to the task, so a job's texts
        // follow the setting at the time it was started.
        boolean english = getSharedPreferences("ui-language", MODE_PRIVATE).getBoolean("english", false);
        // startForeground is called before the intent is even checked, because a service launched
        // with startForegroundService must enter the foreground promptly. Passing -1 as the
        // percent gives an indeterminate bar.
        startForeground(4101, buildProgressNotification(-1, maybeTranslate("جارٍ التنزيل…", english)), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);

        // A null intent means the system restarted the service; stop if no job is running.
        if (intent == null) {
            if (activeJobCount <= 0) {
                stopForeground(true);
                stopSelf();
            }
            return START_NOT_STICKY;
        }

        activeJobCount++;
        String jobId = intent.getStringExtra("jobId");
        String url = intent.getStringExtra("url");
        boolean audioOnly = intent.getBooleanExtra("audioOnly", false);
        // When the extras are absent, the defaults are 256 kbps audio and a height limit of 2160.
        int audioKbps = intent.getIntExtra("audioKbps", 256);
        int height = intent.getIntExtra("height", 2160);
        String formatId = intent.getStringExtra("formatId");
        String platform = intent.getStringExtra("platform");
        String fallbackVideoUrl = intent.getStringExtra("fallbackVideoUrl");
        // startDownloadService in the overlay sets none of these three extras, so from that path
        // they arrive as null.
        ArrayList<String> imageUrls = intent.getStringArrayListExtra("imageUrls");
        ArrayList<Integer> slideVideos = intent.getIntegerArrayListExtra("slideVideos");
        ArrayList<String> slideVideoUrls = intent.getStringArrayListExtra("slideVideoUrls");

        DownloadTask task = new DownloadTask(this, imageUrls, slideVideos, platform, english, jobId, slideVideoUrls, url, height, audioOnly, formatId, audioKbps, fallbackVideoUrl);
        downloadExecutor.execute(task);
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The volatile callback is copied into a local once, so a concurrent clear to null cannot slip
     * in between the null check and the post. The update is posted to the main looper because the
     * listener touches UI.
     */
    public final void postProgress(int state, int percent, String jobId, String text) {
        DownloadCallback listener = activeCallback;
        if (listener == null) return;
        // Only the overlay that owns this job (or any overlay, if none is bound) gets updates.
        if (activeJobId.isEmpty() || activeJobId.equals(jobId)) {
            mainHandler.post(new ShareUiUpdateTask(listener, jobId, state, percent, text));
        }
    }

    /**
     * Percent values from 0 to 100 draw a determinate bar. Anything else, such as the -1 used at
     * start, draws an indeterminate one. setOnlyAlertOnce keeps frequent updates from alerting
     * again.
     */
    public final Notification buildProgressNotification(int percent, String text) {
        Notification.Builder builder = new Notification.Builder(this, "true_downloader_progress");
        builder.setSmallIcon(R.drawable.ic_app_layers).setContentTitle("True Downloader").setContentText(text).setOngoing(true).setOnlyAlertOnce(true);
        if (percent >= 0 && percent <= 100) {
            builder.setProgress(100, percent, false);
        } else {
            builder.setProgress(0, 0, true);
        }
        return builder.build();
    }

    public final void updateNotification(int percent, String text) {
        NotificationManager nm = getSystemService(NotificationManager.class);
        // Reusing id 4101 replaces the foreground notification instead of adding a second one.
        if (nm != null) nm.notify(4101, buildProgressNotification(percent, text));
    }

    public static String maybeTranslate(String text, boolean english) {
        return english ? TextTranslator.translate(text) : text;
    }

    /**
     * Null becomes an empty string and non-English text is returned unchanged. When English is on,
     * text starting with the prefix keeps whatever follows it, so the prefix followed by "42%"
     * becomes "Downloading… 42%". Any other text goes through TextTranslator.
     */
    public static String localizeStatus(String text, boolean english) {
        if (text == null) return "";
        if (!english) return text;
        // Keep the progress suffix that follows the "downloading" prefix.
        if (text.startsWith("جارٍ التنزيل… ")) return "Downloading… " + text.substring("جارٍ التنزيل… ".length());
        return TextTranslator.translate(text);
    }
}
