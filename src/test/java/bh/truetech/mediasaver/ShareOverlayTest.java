/*
 * Drives the share overlay and MediaDownloader against a local HTTPS server that answers from a
 * temporary folder. Before each test the folder gets a video body, an HTML page, an empty video
 * and a redirect file, all under a folder named for the links' host, and the media store host is
 * installed to hold saved rows. The overlay tests share a text, press buttons found by their
 * labels, let the background work settle through AppStart.settle and then read the status view,
 * the saved rows and the posted notifications. The last two tests call MediaDownloader's static
 * helpers directly for link extraction, type resolution and the rules a direct download must pass.
 */
package bh.truetech.mediasaver;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import stubserver.StubServer;
import unnamed.DownloadRequest;
import unnamed.MediaDownloader;

import static bh.truetech.mediasaver.MainActivityTest.button;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareOverlayTest {
    @Rule
    public TemporaryFolder web = new TemporaryFolder();
    MediaStoreHost media;
    /**
     * Known body bytes, compared with what is read back from the saved media row.
     */
    final byte[] clip = "ftypisom-clip-bytes".getBytes();

    @Before
    public void serve() throws Exception {
        File site = web.newFolder("localhost");
        Files.write(new File(site, "clip.mp4").toPath(), clip);
        Files.write(new File(site, "page.html").toPath(), "<html></html>".getBytes());
        Files.write(new File(site, "empty.mp4").toPath(), new byte[0]);
        // The file's content is the plain-http target that the last test expects the redirect to
        // reach.
        Files.write(new File(site, "go.redirect").toPath(), "http://localhost/clip.mp4".getBytes());
        StubServer.start(web.getRoot(), 443);
        // Installed after the server starts; its count() is the number of saved media rows,
        // checked after saving and after deleting.
        media = MediaStoreHost.install();
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    /**
     * setup() runs the activity through create, start and resume, so the shared text is already
     * read and its link shown when this returns.
     */
    static ShareOverlayActivity share(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        return Robolectric.buildActivity(ShareOverlayActivity.class, intent).setup().get();
    }

    /**
     * The application's notification manager, whose shadow exposes the notifications the download
     * posted.
     */
    NotificationManager notifications() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    @Test
    public void directFileDownloadsThroughServiceAndShowsDone() throws Exception {
        // The first URL is taken out of the surrounding words and its http scheme becomes https,
        // with host and path kept.
        ShareOverlayActivity overlay = share("look at this: http://localhost/clip.mp4 ok");
        View root = overlay.getWindow().getDecorView();
        assertEquals("https://localhost/clip.mp4", overlay.urlView.getText().toString());
        assertTrue(((RadioButton) overlay.optionButtons.get(0)).isChecked());
        assertEquals("▷  تنزيل الملف المباشر", ((RadioButton) overlay.optionButtons.get(0)).getText().toString());

        button(root, "تنزيل").performClick();
        // While the job runs the overlay is locked and shows the button for continuing in the
        // background.
        assertTrue(overlay.isLocked);
        assertEquals(View.VISIBLE, overlay.backgroundButton.getVisibility());
        AppStart.settle(20000);

        assertEquals("✓  تم الحفظ · شاهد «ملفاتي»", overlay.statusView.getText().toString());
        assertFalse(overlay.isLocked);
        assertEquals(View.VISIBLE, overlay.shareButton.getVisibility());
        // Exactly one file was saved: its name is Media- plus a 36-character hex-and-dash
        // identifier, it lies under the app's DCIM folder, and is_pending 0 means the row was
        // published.
        assertEquals(1, overlay.savedUris.size());
        Uri saved = (Uri) overlay.savedUris.get(0);
        try (Cursor row = overlay.getContentResolver().query(saved, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertTrue(row.getString(row.getColumnIndexOrThrow("_display_name")).matches("Media-[0-9a-f-]{36}\\.mp4"));
            assertEquals("DCIM/True Downloader", row.getString(row.getColumnIndexOrThrow("relative_path")));
            assertEquals(0, row.getInt(row.getColumnIndexOrThrow("is_pending")));
        }
        // The stored bytes must equal the served body byte for byte.
        try (InputStream in = overlay.getContentResolver().openInputStream(saved)) {
            assertArrayEquals(clip, in.readAllBytes());
        }
        // One notification id carries the finished text, while the other id has been removed.
        assertEquals("تم الحفظ · شاهد «ملفاتي»", shadowOf(notifications()).getNotification(4102).extras.getString("android.text"));
        assertNull(shadowOf(notifications()).getNotification(4101));

        // Sharing opens a chooser whose inner intent carries the saved URI as its stream, typed
        // video/mp4.
        button(root, "مشاركة").performClick();
        Intent send = shadowOf(overlay).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        assertEquals(saved, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Deleting asks for confirmation first; the row is gone only after the positive button and
        // settling.
        button(root, "حذف").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.settle(5000);
        assertEquals("✓  تم حذف الملفات من الجهاز.", overlay.statusView.getText().toString());
        assertEquals(0, media.count());

        // Opening the library starts an activity with the openLibrary flag set and closes the
        // overlay.
        button(root, "عرض في «ملفاتي»").performClick();
        assertTrue(shadowOf(overlay).getNextStartedActivity().getBooleanExtra("openLibrary", false));
        assertTrue(overlay.isFinishing());
    }

    @Test
    public void failedLinkShowsRetryAndServiceGoesOnInBackground() throws Exception {
        // No missing.mp4 file exists in the served folder, so this download fails.
        ShareOverlayActivity overlay = share("https://localhost/missing.mp4");
        View root = overlay.getWindow().getDecorView();
        button(root, "تنزيل").performClick();
        // A share while the job runs is ignored.
        overlay.onNewIntent(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "https://localhost/clip.mp4"));
        assertEquals("https://localhost/missing.mp4", overlay.url);
        AppStart.settle(20000);

        assertEquals("تعذّر التنزيل. تحقق من الاتصال أو تسجيل الدخول.", overlay.statusView.getText().toString());
        assertEquals(View.GONE, overlay.shareButton.getVisibility());
        // After the failure the download button is usable again and nothing reached the media
        // store.
        assertTrue(overlay.downloadButton.isEnabled());
        assertEquals(0, media.count());

        button(root, "إعادة المحاولة").performClick();
        // Retry starts a new job, and moving it to the background finishes the overlay.
        button(root, "متابعة في الخلفية").performClick();
        assertTrue(overlay.isFinishing());
        // Earlier notifications are cleared, so the failure notification checked below must come
        // from the background job.
        notifications().cancelAll();
        AppStart.settle(20000);
        assertEquals("تعذّر التنزيل. تحقق من الاتصال أو تسجيل الدخول.", shadowOf(notifications()).getNotification(4102).extras.getString("android.text"));
    }

    @Test
    public void sharedTextGivesFirstLinkUpgradedToHttps() {
        // EXTRA_TEXT holds no link, so the HTML text is searched; its first link, the href, wins
        // over the later plain link and is upgraded to https.
        Intent html = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "no link here")
                .putExtra(Intent.EXTRA_HTML_TEXT, "<a href=\"http://localhost/a.mp4\">x</a> https://localhost/b.mp4");
        assertEquals("https://localhost/a.mp4", MediaDownloader.extractUrlFromIntent(html));
        Intent clipped = new Intent(Intent.ACTION_SEND);
        // A link carried only in the clip data is read too, and the upper-case HTTP scheme still
        // becomes lower-case https.
        clipped.setClipData(ClipData.newRawUri("", Uri.parse("HTTP://localhost/c.mp4")));
        assertEquals("https://localhost/c.mp4", MediaDownloader.extractUrlFromIntent(clipped));

        // An ftp link gives no usable link, so the overlay shows a toast and finishes right away.
        ShareOverlayActivity overlay = share("ftp://localhost/clip.mp4");
        assertEquals("لم يصل رابط HTTPS قابل للقراءة.", ShadowToast.getTextOfLatestToast());
        assertTrue(overlay.isFinishing());
    }

    @Test
    public void directFileAcceptsOnlyMediaTypesAndNonEmptyHttpsBodies() throws Exception {
        // A generic server type falls back to the path's extension, matched regardless of case,
        // while a given type loses its parameters and JPG becomes image/jpeg.
        assertEquals("video/mp4", MediaDownloader.resolveMimeType("application/octet-stream", "/x/Clip.MP4"));
        assertEquals("image/jpeg", MediaDownloader.resolveMimeType("image/JPG; q=1", ""));
        // One storage request is reused for every download below.
        DownloadRequest storage = new DownloadRequest(RuntimeEnvironment.getApplication(), (byte) 2);
        // A redirect to http is followed over https.
        Uri saved = MediaDownloader.downloadMediaFile(RuntimeEnvironment.getApplication(), storage, "https://localhost/go", "");
        // Stripping the trailing row id leaves the video collection URI, so the redirected clip
        // was filed as a video.
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Uri.parse(saved.toString().replaceFirst("/\\d+$", "")));
        // An HTML page, an empty body and a plain-http link must each end in an IOException, and
        // reaching fail means one was accepted.
        for (String link : Arrays.asList("https://localhost/page.html", "https://localhost/empty.mp4", "http://localhost/clip.mp4")) {
            try {
                MediaDownloader.downloadMediaFile(RuntimeEnvironment.getApplication(), storage, link, "");
                fail(link);
            } catch (IOException expected) {
            }
        }
        // The empty file's pending row is removed again.
        assertEquals(1, media.count());
    }
}
