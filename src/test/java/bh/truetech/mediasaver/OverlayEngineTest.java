/*
 * Runs the share overlay and the download service through the yt-dlp engine, against a local
 * server that answers for the named hosts from a temporary folder tree. serve writes a page with
 * two MP4 sources plus both files, then starts the server. share builds the overlay from a text
 * share and waits for its analysis before tests read its options. The download test hands the
 * started service intent to DownloadService, captures the MediaStore output and compares it with
 * the 720p file. The update test serves zipped programs built by engine as releases and checks
 * what the updater stores and returns; the server is stopped after each test.
 */
package bh.truetech.mediasaver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RadioButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.StubServer;
import unnamed.DownloadResult;
import unnamed.MediaDownloader;
import unnamed.Strings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share overlay's link analysis and download through the real yt-dlp engine, and the engine's
 * update, against the stand-in web server: www.tiktok.com serves a page whose video has two MP4
 * sources, read by the engine's generic extractor; github.com and api.github.com the releases.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlayEngineTest {
    /**
     * The page for this link is served from this path's index.html.
     */
    private static final String LINK = "https://www.tiktok.com/video/clip/";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds the 720p file's bytes for comparison with what the download saves.
     */
    private byte[] clip720;

    private File served(String path, byte[] content) throws Exception {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        return file;
    }

    private static byte[] mp4(int size) {
        byte[] bytes = new byte[size];
        // Seeded by size, so the same size always gives the same bytes.
        new Random(size).nextBytes(bytes);
        // The first 12 bytes form an MP4 ftyp box header: length 24, type ftyp, brand isom.
        System.arraycopy("\0\0\0\u0018ftypisom".getBytes(StandardCharsets.ISO_8859_1), 0, bytes, 0, 12);
        return bytes;
    }

    @Before
    public void serve() throws Exception {
        served("www.tiktok.com/video/clip/index.html", ("<html><head><title>Sea clip</title></head><body><video>"
                + "<source src='clip360.mp4' type='video/mp4; codecs=\"avc1.42E01E, mp4a.40.2\"' width='640' height='360' label='360p'>"
                + "<source src='clip720.mp4' type='video/mp4; codecs=\"avc1.64001F, mp4a.40.2\"' width='1280' height='720' label='720p'>"
                + "</video></body></html>").getBytes(StandardCharsets.UTF_8));
        // The two sources are 400 kB and 900 kB, so they differ in size as well as in content.
        served("www.tiktok.com/video/clip/clip360.mp4", mp4(400_000));
        clip720 = Files.readAllBytes(served("www.tiktok.com/video/clip/clip720.mp4", mp4(900_000)).toPath());
        // Listens on port 443, matching the https links.
        StubServer.start(folder.getRoot(), 443);
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** Shares the link into the overlay and lets its analysis finish. */
    private static ShareOverlayActivity share(String link) throws Exception {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
        ShareOverlayActivity overlay = Robolectric.buildActivity(ShareOverlayActivity.class, intent).setup().get();
        // Shutting the executor down lets awaitTermination return once the already submitted
        // analysis has finished.
        overlay.analysisExecutor.shutdown();
        assertTrue(overlay.analysisExecutor.awaitTermination(60, TimeUnit.SECONDS));
        // Runs the results the analysis posted to the main thread, so the options exist before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return overlay;
    }

    private static List<String> options(ShareOverlayActivity overlay) {
        List<String> texts = new ArrayList<>();
        // Collected in display order, so an index here matches selectedOption.
        for (Object button : overlay.optionButtons) texts.add(((RadioButton) button).getText().toString());
        return texts;
    }

    @Test
    public void analysedLinkShowsItsQualitiesAndMp3() throws Exception {
        ShareOverlayActivity overlay = share(LINK);
        // The highest quality comes first and is labelled so, the 360p source next, then the
        // audio-only MP3.
        assertEquals(List.of("▷  أعلى · MP4 · 1280×720", "▷  MP4 · 640×360", "♪  MP3 · جودة الصوت المتاحة"), options(overlay));
        assertEquals(0, overlay.selectedOption);
        assertTrue(overlay.downloadButton.isEnabled());
        assertEquals(View.VISIBLE, overlay.descriptionView.getVisibility());
        // The title comes from the page's title element.
        assertTrue(overlay.urlView.getText().toString().startsWith("Sea clip"));
    }

    @Test
    public void unreachableLinkOffersTheAutomaticDownload() throws Exception {
        // No page is served at this path, so the analysis finds nothing.
        ShareOverlayActivity overlay = share("https://www.tiktok.com/video/gone/");
        assertEquals(List.of("▷  محاولة التنزيل التلقائي"), options(overlay));
        ((Runnable) overlay.optionActions.get(overlay.selectedOption)).run();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The automatic download asks for video up to a height of 2160; the getter's default of
        // true makes the false check meaningful.
        assertEquals(2160, started.getIntExtra("height", 0));
        assertFalse(started.getBooleanExtra("audioOnly", true));
    }

    @Test
    public void chosenQualityIsSavedThroughTheEngineWithItsProgress() throws Exception {
        ShareOverlayActivity overlay = share(LINK);
        // What the Download button runs: the selected option, here the highest quality.
        ((Runnable) overlay.optionActions.get(overlay.selectedOption)).run();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The format ID is the chosen source's label.
        assertEquals("720p", started.getStringExtra("formatId"));
        // The host's media framework reads a video and an audio track; its MediaStore takes the file.
        DataSource.setFileDescriptorTransform((fd, offset) -> "media");
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("media"), MediaFormat.createVideoFormat("video/avc", 1280, 720), new byte[16]);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("media"), MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), new byte[16]);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The service's first MediaStore insert is expected at ID 1, and its bytes are captured
        // here.
        shadowOf(context.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/1"), saved);

        // startCommand delivers the intent as the system would; the download itself runs on
        // downloadExecutor.
        DownloadService service = Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1).get();
        // Uses the same shutdown-and-wait pattern as share, here for the download work.
        service.downloadExecutor.shutdown();
        assertTrue(service.downloadExecutor.awaitTermination(60, TimeUnit.SECONDS));

        // 4101 is the notification ID under which the service posts progress.
        Notification progress = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(4101);
        assertEquals(100, progress.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals("جارٍ التنزيل… 100%", progress.extras.getString(Notification.EXTRA_TEXT));
        // The result is kept under the overlay's job ID, linking the service's output to the
        // overlay that started it.
        DownloadResult result = (DownloadResult) DownloadService.recentCache.get(overlay.jobId);
        assertEquals("video/mp4", result.mimeType);
        assertEquals(1, result.uris.size());
        // The saved bytes equal the 720p source, so the chosen file went through unchanged.
        assertArrayEquals(clip720, saved.toByteArray());
    }

    @Test
    public void engineUpdateStoresANewReleaseAndLeavesACurrentOne() throws Exception {
        String releases = "github.com/yt-dlp/yt-dlp/releases/";
        byte[] engine = engine("new engine");
        served(releases + "download/2099.01.01/yt-dlp", engine);
        // Serves the latest release as a redirect to the 2099.01.01 tag page.
        served(releases + "latest.redirect", ("https://" + releases + "tag/2099.01.01").getBytes(StandardCharsets.UTF_8));
        File stored = new File(context.getNoBackupFilesDir(), "youtubedl-android/yt-dlp/yt-dlp");

        // Returns 1 after storing a new release.
        assertEquals(1, MediaDownloader.updateEngine(context));
        assertArrayEquals(engine, Files.readAllBytes(stored.toPath()));
        assertEquals("yt-dlp 2099.01.01", context.getSharedPreferences("youtubedl-android", 0).getString("dlpVersionName", null));
        // The stored engine runs, and the JSON it prints becomes the title.
        assertEquals("new engine", Strings.fetchWithYtDlp(LINK, "tiktok", null, 0).title);
        // An old timestamp lets the next call show that it does not rewrite the file.
        stored.setLastModified(1000L);
        // Returns 2 when the stored release is already the latest.
        assertEquals(2, MediaDownloader.updateEngine(context));
        assertEquals(1000L, stored.lastModified());

        // Without the release redirect, the runner's updater asks the release API instead.
        new File(folder.getRoot(), releases + "latest.redirect").delete();
        byte[] next = engine("next engine");
        // The asset's download URL in the API answer points here.
        served("objects.githubusercontent.com/next/yt-dlp", next);
        served("api.github.com/repos/yt-dlp/yt-dlp/releases/latest", ("{\"tag_name\":\"2099.02.02\",\"name\":\"yt-dlp 2099.02.02\",\"assets\":"
                + "[{\"name\":\"yt-dlp\",\"browser_download_url\":\"https://objects.githubusercontent.com/next/yt-dlp\"}]}").getBytes(StandardCharsets.UTF_8));
        // The API names 2099.02.02, newer than the stored release, so the file is stored again.
        assertEquals(1, MediaDownloader.updateEngine(context));
        assertArrayEquals(next, Files.readAllBytes(stored.toPath()));
        assertEquals("2099.02.02", context.getSharedPreferences("youtubedl-android", 0).getString("dlpVersion", null));
    }

    /** A zipped Python program, as yt-dlp's release file is, that prints a title; over 500 kB. */
    private byte[] engine(String title) throws Exception {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A shebang line goes before the archive; zip readers locate entries from the end of
            // the file, so Python can still run the archive's __main__.py.
            out.write("#!/usr/bin/env python3\n".getBytes(StandardCharsets.UTF_8));
            ZipOutputStream zip = new ZipOutputStream(out);
            zip.putNextEntry(new ZipEntry("__main__.py"));
            zip.write(("print('{\"title\": \"" + title + "\"}')\n").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("filler"));
            // 600 000 random bytes hardly compress, which keeps the file above 500 kB.
            zip.write(mp4(600_000));
            // finish writes the zip's central directory; the try-with-resources then closes the
            // underlying file.
            zip.finish();
        }
        return Files.readAllBytes(file.toPath());
    }
}
