/*
 * Shares Instagram and Facebook links into the overlay, or calls the resolution and page-reading
 * methods of Strings directly. A local server answers for the platform and CDN hosts from a
 * temporary folder tree. serve puts small text files on the Instagram CDN, starts the server and
 * installs MediaStoreHost, so saves land in its table and can be counted and read back. Each test
 * serves the pages it needs, then checks the overlay's options, labels and saved bytes, or the
 * URLs, media and status the readers return.
 */
package bh.truetech.mediasaver;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import unnamed.Strings;

import static bh.truetech.mediasaver.MainActivityTest.button;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Instagram and Facebook links through the share overlay when the engine finds nothing: the pages
 * the stand-in server serves for the platforms' hosts, their media on the CDN hosts.
 */
@RunWith(RobolectricTestRunner.class)
public class PostPageTest {
    /**
     * Joined with file names to form Instagram media URLs.
     */
    static final String IG = "https://scontent.cdninstagram.com/";
    /**
     * Joined with file names to form Facebook video and image URLs.
     */
    static final String FB = "https://video.fbcdn.net/";

    @Rule
    public TemporaryFolder web = new TemporaryFolder();
    /**
     * Counts and stores what the overlay saves.
     */
    MediaStoreHost media;

    /**
     * The path's first segment is the host the server answers for.
     */
    void served(String path, String content) throws Exception {
        File file = new File(web.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    @Before
    public void serve() throws Exception {
        // Each file's content names the file, so a saved item shows which URL it came from.
        for (String name : new String[] {"a.jpg", "b.jpg", "v.jpg", "v.mp4"}) served("scontent.cdninstagram.com/" + name, "bytes of " + name);
        StubServer.start(web.getRoot(), 443);
        // Installed fresh for every test, after the server starts.
        media = MediaStoreHost.install();
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    /** The embed page of an Instagram post: its media as contextJSON, a JSON string in a script. */
    static String embed(JSONObject post) throws Exception {
        // The post sits under gql_data.shortcode_media.
        String context = new JSONObject().put("gql_data", new JSONObject().put("shortcode_media", post)).toString();
        // quote turns the whole context into one JSON string literal, so the page holds JSON
        // inside a string, which must be parsed twice.
        return "<html><script>window.__additionalDataLoaded('extra',{\"contextJSON\":" + JSONObject.quote(context) + "});</script></html>";
    }

    static JSONObject node(String image, String video) throws Exception {
        // An image-only node still carries video_url, as an empty string.
        return new JSONObject().put("is_video", video != null).put("display_url", IG + image).put("video_url", video == null ? "" : IG + video);
    }

    static ShareOverlayActivity share(String text) throws Exception {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        ShareOverlayActivity overlay = Robolectric.buildActivity(ShareOverlayActivity.class, intent).setup().get();
        // Waits up to 90 s for the analysis to finish.
        overlay.analysisExecutor.shutdown();
        assertTrue(overlay.analysisExecutor.awaitTermination(90, TimeUnit.SECONDS));
        // Runs the UI updates the analysis posted.
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        return overlay;
    }

    static List<String> options(ShareOverlayActivity overlay) {
        List<String> texts = new ArrayList<>();
        for (Object button : overlay.optionButtons) texts.add(((RadioButton) button).getText().toString());
        return texts;
    }

    String saved(Object uri) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream((Uri) uri)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void carouselSelectionIsDownloaded() throws Exception {
        // Three items: image a, video v with thumbnail v.jpg, and image b.
        JSONArray children = new JSONArray().put(new JSONObject().put("node", node("a.jpg", null)))
                .put(new JSONObject().put("node", node("v.jpg", "v.mp4"))).put(new JSONObject().put("node", node("b.jpg", null)));
        served("www.instagram.com/p/Post1/embed/captioned/index.html", embed(new JSONObject().put("owner", new JSONObject().put("username", "sea"))
                .put("edge_sidecar_to_children", new JSONObject().put("edges", children))));
        // The link names the second item, which alone starts selected.
        ShareOverlayActivity overlay = share("Look https://www.instagram.com/p/Post1/?img_index=2&igsh=x1");
        View root = overlay.getWindow().getDecorView();
        // The URL line shows the owner as @sea.
        assertEquals("@sea", overlay.urlView.getText().toString());
        assertEquals(3, overlay.slides.size());
        // The button text counts the selected items.
        assertEquals("تنزيل (1)", overlay.downloadButton.getText().toString());

        button(root, "تحديد الكل").performClick();
        assertEquals("تنزيل (3)", overlay.downloadButton.getText().toString());
        button(root, "إلغاء التحديد").performClick();
        // With nothing selected, the button shows the hint and is disabled.
        assertEquals("اختر عنصرًا واحدًا على الأقل.", overlay.downloadButton.getText().toString());
        assertFalse(overlay.downloadButton.isEnabled());
        // In row 1 of the options container, children 1 and 2 are toggled, leaving two items
        // selected.
        ViewGroup row = (ViewGroup) overlay.optionsContainer.getChildAt(1);
        row.getChildAt(1).performClick();
        row.getChildAt(2).performClick();
        assertEquals("تنزيل (2)", overlay.downloadButton.getText().toString());

        button(root, "تنزيل (2)").performClick();
        // Gives the downloads and their saves time to finish.
        AppStart.settle(20000);
        assertEquals("✓  تم الحفظ (2) · شاهد «ملفاتي»", overlay.statusView.getText().toString());
        // A mix of images and video is reported with a wildcard type.
        assertEquals("*/*", overlay.mimeType);
        assertEquals(2, media.count());
        // b.jpg is saved first, then the video item's v.mp4 rather than its thumbnail.
        assertEquals("bytes of b.jpg", saved(overlay.savedUris.get(0)));
        assertEquals("bytes of v.mp4", saved(overlay.savedUris.get(1)));
    }

    @Test
    public void singlePostImageIsDownloaded() throws Exception {
        served("www.instagram.com/p/One/embed/captioned/index.html", embed(node("a.jpg", null)));
        // A reel link is read from the same /p/One/ embed page.
        ShareOverlayActivity overlay = share("https://www.instagram.com/reel/One/");
        // A single image yields one JPG option.
        assertEquals(List.of("▧  الصورة · JPG"), options(overlay));
        button(overlay.getWindow().getDecorView(), "تنزيل").performClick();
        AppStart.settle(20000);
        assertEquals("✓  تم الحفظ (1) · شاهد «ملفاتي»", overlay.statusView.getText().toString());
        assertEquals("bytes of a.jpg", saved(overlay.savedUris.get(0)));
    }

    @Test
    public void facebookShareLinkOffersItsPageVideo() throws Exception {
        // The share link redirects to the watch page with a tracking parameter.
        served("www.facebook.com/share/v/Fb1/index.html.redirect", "https://www.facebook.com/watch/?v=42&mibextid=q");
        served("www.facebook.com/watch/index.html", "<meta property=\"og:title\" content=\"1.2K views · Sunset | Facebook\">"
                + "<script>{\"playable_url\":\"" + FB.replace("/", "\\/") + "sunset.mp4?_nc=1\\u00260\"}</script>");
        ShareOverlayActivity overlay = share("https://www.facebook.com/share/v/Fb1/");
        assertEquals(List.of("▷  الفيديو · MP4"), options(overlay));
        // Once unescaped, the URL keeps its & and its CDN host.
        assertEquals(FB + "sunset.mp4?_nc=1&0", overlay.fallbackVideoUrl);
        // From the og:title, the view count before "·" and the " | Facebook" suffix are dropped.
        assertEquals("Sunset", overlay.urlView.getText().toString());
    }

    @Test
    public void loginWallShowsTheLoginHint() throws Exception {
        // The page holds only the login wall text.
        served("www.facebook.com/reel/9/index.html", "<div>Log in to view this 18+ content</div>");
        ShareOverlayActivity overlay = share("https://www.facebook.com/reel/9/");
        View root = overlay.getWindow().getDecorView();
        assertNotNull(button(root, "تسجيل الدخول إلى Facebook"));
        // The hint is the first child of the options container.
        assertEquals("هذا المقطع مصنّف +18 على Facebook ويتطلب تسجيل الدخول لمشاهدته. سجّل دخولك مرة واحدة للمتابعة.",
                ((android.widget.TextView) overlay.optionsContainer.getChildAt(0)).getText().toString());
        // The automatic download is still offered.
        assertEquals(List.of("▷  محاولة التنزيل التلقائي"), options(overlay));
    }

    @Test
    public void shareLinksResolveOnThePlatformHostsWithoutTracking() throws Exception {
        served("instagr.am/p/Ab/index.html.redirect", "https://instagram.com/p/Ab/");
        served("instagram.com/p/Ab/index.html.redirect", "https://www.instagram.com/p/Ab/");
        assertEquals("https://www.instagram.com/p/Ab/", Strings.resolveShareUrl("https://instagr.am/p/Ab/", "instagram", null));
        // A hop off the platform's hosts keeps the shared link.
        served("www.instagram.com/share/p/Out/index.html.redirect", "https://example.com/p/Ab/");
        assertEquals("https://www.instagram.com/share/p/Out/", Strings.resolveShareUrl("https://www.instagram.com/share/p/Out/", "instagram", null));

        // fbclid and __cft__ are dropped, while s is kept.
        served("fb.watch/xY/index.html.redirect", "https://www.facebook.com/reel/77/?fbclid=1&s=2&__cft__[0]=z");
        assertEquals("https://www.facebook.com/reel/77/?s=2", Strings.resolveShareUrl("https://fb.watch/xY/", "facebook", null));
        // A wrapped m.facebook.com share link, asked on www, is sent to the login page with its target.
        served("www.facebook.com/share/r/Qq/index.html.redirect", "/login/?next=https%3A%2F%2Fwww.facebook.com%2Freel%2F88%2F%3Frdid%3Dz");
        // The l.facebook.com wrapper's u parameter is decoded and m. is asked on www; the login
        // redirect's next target is then taken, without rdid.
        assertEquals("https://www.facebook.com/reel/88/",
                Strings.resolveShareUrl("https://l.facebook.com/l.php?u=https%3A%2F%2Fm.facebook.com%2Fshare%2Fr%2FQq%2F&h=1", "facebook", null));
        // The canonical URL comes from og:url, with &amp; decoded and mibextid dropped.
        served("www.facebook.com/share/p/Og/index.html", "<meta property=\"og:url\" content=\"https://www.facebook.com/u/posts/5?mibextid=1&amp;a=b\">");
        assertEquals("https://www.facebook.com/u/posts/5?a=b", Strings.resolveShareUrl("https://facebook.com/share/p/Og/", "facebook", null));
        // A twitter link comes back as given, query included.
        assertEquals("https://x.com/a/status/1?s=20", Strings.resolveShareUrl("https://x.com/a/status/1?s=20", "twitter", null));
    }

    @Test
    public void pagesGiveTheirBestMediaOrTheReasonForNone() throws Exception {
        String cdn = FB.replace("/", "\\/");
        // The first pattern with a CDN URL wins: hd_src before playable_url; an HD URL off the CDN is passed over.
        served("www.facebook.com/posts/1/index.html", "\"playable_url_quality_hd\":\"https://cdn.example/x.mp4\",\"playable_url\":\"" + cdn + "sd.mp4\","
                + "\"hd_src\":\"" + cdn + "hd.mp4\",\"first_frame_thumbnail\":\"" + cdn + "t.jpg\"");
        // The last argument is 0 here; in the next call, 1 comes back as selectedIndex.
        Strings video = Strings.fetchPageMedia("https://www.facebook.com/posts/1/", "facebook", null, 0);
        assertEquals(FB + "hd.mp4", video.directUrl);
        assertEquals(FB + "t.jpg", video.thumbnailUrl);
        // Images alone make the post's items; profile pictures are left out.
        served("www.facebook.com/posts/2/index.html", "\"image\":{\"uri\":\"" + cdn + "p1.jpg\"},\"image\":{\"uri\":\"" + cdn + "profile_pic.jpg\"},"
                + "\"previewImage\":{\"uri\":\"" + cdn + "p2.jpg\"}");
        // Index 1 is returned as the selected item.
        Strings images = Strings.fetchPageMedia("https://www.facebook.com/posts/2/", "facebook", null, 1);
        // The profile picture between the two images is skipped.
        assertEquals(List.of(FB + "p1.jpg", FB + "p2.jpg"), images.imageUrls);
        assertEquals(2, images.items.size());
        assertEquals(1, images.selectedIndex);
        served("www.facebook.com/posts/3/index.html", "<form id=\"login_form\"></form>");
        // A page with a login form gives no media and records "login".
        assertNull(Strings.fetchPageMedia("https://www.facebook.com/posts/3/", "facebook", null, 0));
        assertEquals("login", Strings.pageStatus.get());
        served("www.facebook.com/posts/4/index.html.redirect", "https://www.facebook.com/login/?next=x");
        // Cleared first, so the assertion below sees a value set by this call.
        Strings.pageStatus.remove();
        assertNull(Strings.fetchPageMedia("https://www.facebook.com/posts/4/", "facebook", null, 0));
        assertEquals("login", Strings.pageStatus.get());

        // Without an embed page, only a saved session reaches Instagram's media API (shortcode BA is media 64).
        served("i.instagram.com/api/v1/media/64/info/index.html", "{\"items\":[{\"caption\":{\"text\":\"Reef\"},\"carousel_media\":["
                + "{\"image_versions2\":{\"candidates\":[{\"url\":\"" + IG + "a.jpg\"}]}},"
                + "{\"video_versions\":[{\"url\":\"" + IG + "v.mp4\"}],\"image_versions2\":{\"candidates\":[{\"url\":\"" + IG + "v.jpg\"}]}}]}]}");
        // With no session file the result is null, even though the API answers.
        assertNull(Strings.fetchPageMedia("https://www.instagram.com/p/BA/", "instagram", null, 0));
        File session = web.newFile();
        // A Netscape-format cookie file, tab-separated, holding sessionid and csrftoken for
        // .instagram.com; the #HttpOnly_ prefix marks an HTTP-only cookie, not a comment.
        Files.write(session.toPath(), "#HttpOnly_.instagram.com\tTRUE\t/\tTRUE\t0\tsessionid\tS1\n.instagram.com\tTRUE\t/\tTRUE\t0\tcsrftoken\tC1\n".getBytes());
        Strings post = Strings.fetchPageMedia("https://www.instagram.com/p/BA/", "instagram", session, 0);
        // The title comes from the caption text.
        assertEquals("Reef", post.title);
        // Only the image item adds to imageUrls; the video item's candidate v.jpg is not among
        // them.
        assertEquals(List.of(IG + "a.jpg"), post.imageUrls);
        // The video item's URL comes from its video_versions entry.
        assertEquals(IG + "v.mp4", ((unnamed.CarouselItem) post.items.get(1)).directUrl);
    }
}
