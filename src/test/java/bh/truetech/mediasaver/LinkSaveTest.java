/*
 * Drives the home screen's link jobs end to end in Robolectric against a stub HTTP server on port
 * 443 and a fake media store. The server serves files from a temporary folder laid out as host
 * name then path, which each test fills through served. Tests paste or type links, press buttons
 * found by text, and call settle. settle polls until the activity's busy flag clears before
 * checking the status message, dialog texts or the saved bytes. The server is started before the
 * activity is built and stopped after every test.
 */
package bh.truetech.mediasaver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import unnamed.MediaDownloader;

import static bh.truetech.mediasaver.MainActivityTest.button;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's link jobs: paste, preview, save, the video quality and the save folder. */
@RunWith(RobolectricTestRunner.class)
public class LinkSaveTest {
    @Rule
    public TemporaryFolder web = new TemporaryFolder();
    MediaStoreHost media;
    MainActivity activity;

    /**
     * Writes the content at host/path under the server's root, creating folders as needed, and
     * returns the bytes so the test can compare them with what gets saved.
     */
    byte[] served(String path, byte[] content) throws Exception {
        File file = new File(web.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        return content;
    }

    @Before
    public void start() throws Exception {
        // Port 443 is the HTTPS port, matching the https links the tests use.
        StubServer.start(web.getRoot(), 443);
        media = MediaStoreHost.install();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    /** Lets the media executor and the save threads finish, running what they post to the UI thread. */
    void settle() throws Exception {
        // Up to 1,200 rounds of 50 ms, about a minute; on timeout the loop just ends and the
        // assertions that follow fail instead.
        for (int i = 0; i < 1200; i++) {
            activity.mediaExecutor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
            // busy is read only after a drain, so results posted to the main thread have been
            // applied first.
            if (!activity.busy) {
                // One more drain after busy clears runs anything the finished job queued last.
                activity.mediaExecutor.submit(() -> { }).get();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            Thread.sleep(50);
        }
    }

    View dialog() {
        // Throws if no dialog has been shown yet.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        AppStart.collect(view, texts);
        return texts;
    }

    void clip(String text) {
        // Puts the text on the clipboard, then presses the paste button so the app reads it.
        activity.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("", text));
        button(activity.getWindow().getDecorView(), "لصق").performClick();
    }

    byte[] saved(Uri uri) throws Exception {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void pastedFileLinkIsPreviewedAndSaved() throws Exception {
        byte[] clip = served("localhost/clip.mp4", "\0\0\0\u0018ftypisom-clip".getBytes(StandardCharsets.ISO_8859_1));
        clip("nothing to see");
        assertEquals("الحافظة لا تحتوي على رابط HTTPS.", activity.messageText.getText().toString());
        // The link is found inside surrounding text and turned from http into https; the paste
        // also opens the preview dialog at once, before the preview loads.
        clip("look: http://localhost/clip.mp4 ok");
        assertEquals("https://localhost/clip.mp4", activity.linkInput.getText().toString());
        assertEquals("تم لصق الرابط.", activity.messageText.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertTrue(texts(dialog()).toString(), texts(dialog()).contains("▷  الفيديو · MP4"));
        ShadowDialog.getLatestDialog().dismiss();

        button(activity.getWindow().getDecorView(), "تنزيل").performClick();
        assertEquals("جارٍ الحفظ…", activity.messageText.getText().toString());
        settle();
        assertEquals("✓  تم الحفظ · شاهد «ملفاتي» بالأسفل", activity.messageText.getText().toString());
        assertEquals(1, media.count());
        // The first row in the fake store's video collection has id 1.
        assertArrayEquals(clip, saved(Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/1")));
        activity.messageText.performClick();
        settle();
        // Tapping the success message moves the app to section 14.
        assertEquals(14, activity.currentSection);
    }

    /**
     * Returns the clickable view of the given type found after skipping skip[0] earlier matches,
     * in depth-first order; the count sits in an array so every level of the recursion shares one
     * counter, e.g. {0} gives the first match and {1} the second.
     */
    static View clickable(View view, Class<?> type, int[] skip) {
        if (type.isInstance(view) && view.hasOnClickListeners() && skip[0]-- == 0) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i), type, skip);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void postPreviewShowsItsItemsAndSavesTheChosenOne() throws Exception {
        String cdn = "https://scontent.cdninstagram.com/v/";
        // The page gives a title through og:title and two items through display_url entries in a
        // script.
        served("www.instagram.com/p/Beach1/index.html", ("<html><head><meta property=\"og:title\" content=\"Beach day\"></head><body><script>"
                + "[{\"display_url\":\"" + cdn + "one.jpg\"},{\"display_url\":\"" + cdn + "two.jpg\"}]</script></body></html>").getBytes(StandardCharsets.UTF_8));
        served("scontent.cdninstagram.com/v/one.jpg", new byte[] {1, 1, 1});
        byte[] two = served("scontent.cdninstagram.com/v/two.jpg", new byte[] {2, 2, 2});
        activity.linkInput.setText("https://www.instagram.com/p/Beach1/");
        button(activity.getWindow().getDecorView(), "تنزيل").performClick();
        settle();
        List<String> shown = texts(dialog());
        // Both items start selected: the selection button counts 2 and the toggle offers to clear
        // the selection.
        assertTrue(shown.toString(), shown.containsAll(List.of("Instagram", "Beach day", "عناصر المنشور (2)", "إلغاء التحديد", "تنزيل الاختيار (2)")));

        // Tapping the first item's tile deselects it, so the button now counts 1 and only the
        // second item is saved.
        clickable(dialog(), FrameLayout.class, new int[] {0}).performClick();
        button(dialog(), "تنزيل الاختيار (1)").performClick();
        settle();
        assertEquals("✓  تم الحفظ (1) · شاهد «ملفاتي»", activity.messageText.getText().toString());
        Uri image = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        assertArrayEquals(two, saved(image));
        try (Cursor row = activity.getContentResolver().query(image, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            // The saved name starts with "Media-" and the platform taken from the link's host.
            assertTrue(row.getString(row.getColumnIndexOrThrow("_display_name")).startsWith("Media-instagram-"));
        }
    }

    @Test
    public void chosenQualityIsTheHeightTheNextSaveAsksFor() throws Exception {
        served("www.tiktok.com/video/clip/index.html", ("<html><head><title>Sea clip</title></head><body><video>"
                + "<source src='clip360.mp4' type='video/mp4; codecs=\"avc1.42E01E, mp4a.40.2\"' width='640' height='360'>"
                + "<source src='clip720.mp4' type='video/mp4; codecs=\"avc1.64001F, mp4a.40.2\"' width='1280' height='720'>"
                + "</video></body></html>").getBytes(StandardCharsets.UTF_8));
        byte[] clip360 = served("www.tiktok.com/video/clip/clip360.mp4", "\0\0\0\u0018ftypisom-360".getBytes(StandardCharsets.ISO_8859_1));
        served("www.tiktok.com/video/clip/clip720.mp4", "\0\0\0\u0018ftypisom-720".getBytes(StandardCharsets.ISO_8859_1));
        // The host's media framework finds a video and an audio track in what the engine fetched.
        DataSource.setFileDescriptorTransform((fd, offset) -> "media");
        // Every file descriptor maps to the same "media" source, so any file the engine opens
        // reports one video and one audio track.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("media"), MediaFormat.createVideoFormat("video/avc", 640, 360), new byte[16]);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("media"), MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), new byte[16]);

        View home = activity.getWindow().getDecorView();
        // The stored height preselects its row: 2160 and up the first, 480 to 1079 the second, less the third.
        int[][] rows = {{2160, 0}, {720, 1}, {479, 2}};
        for (int[] row : rows) {
            MediaDownloader.setPreferredHeight(activity, row[0]);
            button(home, "جودة الفيديو").performClick();
            // Each press opens a new dialog; the last one, opened at height 479, is the one whose
            // row 2 is clicked next, storing 360.
            assertEquals(row[1], ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCheckedItemPosition());
        }
        AlertDialog quality = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(quality).clickOnItem(2);
        assertEquals(360, MediaDownloader.getPreferredHeight(activity));

        activity.linkInput.setText("https://www.tiktok.com/video/clip/");
        button(home, "تنزيل").performClick();
        settle();
        List<String> shown = texts(dialog());
        // The preview lists the page's best source as the highest and marks the 640×360 one as the
        // pick, because 360 is the stored height.
        assertTrue(shown.toString(), shown.containsAll(List.of("TikTok", "Sea clip (1)", "أعلى · MP4 · 1280×720", "✓  MP4 · 640×360", "♪  MP3")));
        button(dialog(), "▷  الفيديو · MP4").performClick();
        settle();
        assertEquals("✓  تم الحفظ · شاهد «ملفاتي» بالأسفل", activity.messageText.getText().toString());
        // The saved bytes are those of the 360 source, not the 720 one.
        assertArrayEquals(clip360, saved(Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/1")));
    }

    @Test
    public void chosenFolderReceivesTheNextSave() throws Exception {
        served("www.instagram.com/p/Pic1/index.html", "<meta property=\"og:image\" content=\"https://scontent.cdninstagram.com/v/pic.jpg\">".getBytes(StandardCharsets.UTF_8));
        byte[] picture = served("scontent.cdninstagram.com/v/pic.jpg", new byte[] {7, 7, 7});
        // The documents host keeps its files under a temporary storage folder; Saves is created
        // there so the tree the picker returns exists on disk.
        DocumentsHost.install(web.newFolder("storage"));
        File saves = new File(DocumentsHost.root, "Saves");
        saves.mkdirs();

        View root = activity.getWindow().getDecorView();
        button(root, "الأدوات").performClick();
        button(root, "مجلد الحفظ").performClick();
        assertTrue(texts(root).contains("الصور والفيديو: DCIM/True Downloader\nالصوت: Music/True Downloader"));
        button(root, "اختيار مجلد").performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(DocumentsHost.tree("Saves")));
        // Accepting the tree persists a write grant, so the app can still write to it in later
        // saves.
        assertTrue(activity.getContentResolver().getPersistedUriPermissions().get(0).isWritePermission());
        // Only the images-and-video folder changes; audio keeps its default.
        assertTrue(texts(root).contains("الصور والفيديو: primary:Saves\nالصوت: Music/True Downloader"));

        activity.onBackPressed();
        activity.linkInput.setText("https://www.instagram.com/p/Pic1/");
        button(root, "تنزيل").performClick();
        settle();
        button(dialog(), "▧  الصورة · JPG").performClick();
        settle();
        assertEquals("✓  تم الحفظ · شاهد «ملفاتي» بالأسفل", activity.messageText.getText().toString());
        File[] files = saves.listFiles();
        assertEquals(1, files.length);
        // Thirty-six hex digits and hyphens fit a UUID, which is 32 digits and 4 hyphens.
        assertTrue(files[0].getName().matches("Media-instagram-[0-9a-f-]{36}\\.jpg"));
        assertArrayEquals(picture, Files.readAllBytes(files[0].toPath()));
        // Nothing reaches the media store once a folder is chosen.
        assertEquals(0, media.count());

        activity.showSaveFolders();
        // The defaults button restores both folders shown earlier.
        button(root, "المجلدات الافتراضية").performClick();
        assertTrue(texts(root).contains("الصور والفيديو: DCIM/True Downloader\nالصوت: Music/True Downloader"));
    }

    @Test
    public void stalePreviewIsDroppedAndAFailedOneOffersRetryAndDirectDownload() throws Exception {
        // A second preview started before the first finishes leaves the first dialog where it was.
        activity.showLinkPreview("https://localhost/gone-1", "معاينة الرابط");
        View first = dialog();
        activity.showLinkPreview("https://localhost/gone-2", "معاينة الرابط");
        settle();
        // The first dialog still shows only its title, loading line and close button, so the later
        // result was not delivered to it.
        assertEquals(List.of("معاينة الرابط", "جارٍ جلب المعاينة…", "إغلاق"), texts(first));
        List<String> shown = texts(dialog());
        // Nothing is served at the gone paths, so the second preview fails and offers a retry.
        assertTrue(shown.toString(), shown.contains("تعذّر جلب تفاصيل المقطع. قد يكون الرابط غير متاح للعامة أو يتطلب تسجيل الدخول."));
        assertTrue(shown.contains("إعادة المحاولة"));

        // The direct-download button puts the link back in the field and starts a save, which
        // fails and sets status type 4.
        button(dialog(), "محاولة التنزيل بدون معاينة").performClick();
        assertEquals("https://localhost/gone-2", activity.linkInput.getText().toString());
        settle();
        assertEquals("تعذّر التنزيل. تحقق من الاتصال أو تسجيل الدخول.", activity.messageText.getText().toString());
        assertEquals(4, activity.statusType);
    }

    @Test
    public void signInFromAFailedPreviewPreviewsTheLinkAgain() throws Exception {
        activity.showLinkPreview("https://www.instagram.com/p/abc/", "معاينة الرابط");
        settle();
        Dialog failed = ShadowDialog.getLatestDialog();
        // previewId goes up by one for each preview request, so it shows how many new previews
        // were started.
        int request = activity.previewId;
        button(dialog(), "تسجيل الدخول إلى Instagram").performClick();
        // The failed preview waits under the sign-in page, and closes once the session is saved.
        assertTrue(failed.isShowing());
        SignInTest.pageSignsIn();
        SignInTest.tapDone();
        assertFalse(failed.isShowing());
        settle();
        // Saving the session starts exactly one new preview of the same link, and that preview
        // offers to refresh the session.
        assertEquals(request + 1, activity.previewId);
        assertNotNull(button(dialog(), "تحديث جلسة Instagram"));
    }
}
