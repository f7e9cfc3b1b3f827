/*
 * Checks three promotional features of the main activity against a local HTTPS server: the tools
 * screen's Downloader code, the home ad card and the three about-screen actions. Before each test
 * the server is started on the temporary folder's root with an empty request log. Each test writes
 * the JSON or image bodies it needs as files under the api folder and only then builds the
 * activity, so its fetches find them. Results are polled with UpdateTest.until because the fetches
 * complete asynchronously.
 */
package bh.truetech.mediasaver;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import stubserver.StubServer;
import unnamed.MainActivityClickListener;

import static bh.truetech.mediasaver.UpdateTest.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Downloader code, the home ad card and the about actions, against the stand-in app server. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    File server;

    @Before
    public void serve() throws Exception {
        // Responses live in this folder, and it must exist first because Files.writeString creates
        // no parent folders.
        server = new File(tmp.getRoot(), "updates.example/api");
        server.mkdirs();
        // The request log is static, so it is emptied before each run; otherwise a share request
        // logged by an earlier test could satisfy the last test's wait.
        StubServer.requests.clear();
        StubServer.start(tmp.getRoot(), 443);
    }

    @After
    public void stop() {
        // Stopped after every test so the next test can start its own server on the same port.
        StubServer.stop();
    }

    @Test
    public void downloaderCodeShowsTheServedCodeAndCopiesIt() throws Exception {
        Files.writeString(new File(server, "downloader-code").toPath(), "{\"code\":\"4321\"}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cached code is stored after setup but before the tools screen opens, so the button
        // first shows this cached value.
        activity.getPreferences(0).edit().putString("downloader-code", "1111").commit();
        MainActivityTest.button(activity.getWindow().getDecorView(), "الأدوات").performClick();
        Button button = MainActivityTest.button(activity.getWindow().getDecorView(), "كود Downloader: 1111");
        // The label only changes from 1111 to 4321 once the served code arrives, and that arrival
        // also replaces the cached preference checked next.
        until(() -> "كود Downloader: 4321".contentEquals(button.getText()));
        assertEquals("4321", activity.getPreferences(0).getString("downloader-code", ""));
        button.performClick();
        // Tapping copies the current code, not the earlier cached one, as the first clip item.
        assertEquals("4321", activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("نُسخ كود Downloader.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeAdCardShowsTheServedTextAndImage() throws Exception {
        Files.writeString(new File(server, "ad").toPath(),
                "{\"ad\":{\"text\":\"عرض اليوم\",\"textEn\":\"Today's offer\",\"image\":\"/api/ad-image?v=spring_1\"}}", StandardCharsets.UTF_8);
        // A blank 1200 by 600 PNG saved as ad-image, the file that the served image path names
        // before its query.
        ImageIO.write(new BufferedImage(1200, 600, BufferedImage.TYPE_INT_RGB), "png", new File(server, "ad-image"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The card becomes visible only after the fetch; child 0 holds the image and child 1 the
        // text.
        until(() -> activity.adCard.getVisibility() == View.VISIBLE);
        // Child 1 shows the text field rather than textEn under the default language setting.
        assertEquals("عرض اليوم", ((TextView) activity.adCard.getChildAt(1)).getText().toString());
        // Sampled by two to fit 960 pixels.
        assertEquals(600, ((BitmapDrawable) ((ImageView) activity.adCard.getChildAt(0)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aboutOpensTheWebsiteSharesTheAppWithItsMetricAndCopiesTheContact() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each about action is built from its code and run with a null view.
        new MainActivityClickListener(activity, (byte) 19).onClick(null);
        Intent site = shadowOf(activity).getNextStartedActivity();
        // Action and data are joined into one string so a single assertion checks both.
        assertEquals(Intent.ACTION_VIEW + " https://media-app.example/", site.getAction() + " " + site.getData());

        new MainActivityClickListener(activity, (byte) 20).onClick(null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share goes out wrapped in a chooser, and the inner intent is read from EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("True Downloader — https://media-app.example/", share.getStringExtra(Intent.EXTRA_TEXT));
        // Sharing also sends a request to the share path, which the test waits to see in the
        // request log.
        until(() -> StubServer.requests.contains("updates.example/api/share"));

        new MainActivityClickListener(activity, (byte) 21).onClick(null);
        // The third action puts the contact number on the clipboard.
        assertEquals("+15555550100", activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
    }
}
