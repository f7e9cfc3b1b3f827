/*
 * Tests platform sign-in from the tools screen and from the share overlay, plus the cookie-file
 * rules in CacheFiles. A sign-in dialog is completed by setting the platform's cookies in the
 * WebView CookieManager and pressing the dialog's done button, after which the app writes a
 * Netscape-format cookie file for that platform. Signing out removes both the file and the login
 * cookie. The last test checks how cookie files become a Cookie header and which cookie counts as
 * a login.
 */
package bh.truetech.mediasaver;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.CacheFiles;
import unnamed.DispatchRunnable;

import static bh.truetech.mediasaver.MainActivityTest.button;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Builds the main activity and opens its tools screen, where the sign-in, code and settings
     * buttons are.
     */
    static MainActivity openTools() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        button(activity.getWindow().getDecorView(), "الأدوات").performClick();
        return activity;
    }

    static View root(MainActivity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Plays the sign-in page's part: it sets the login cookie, as the page would. */
    static void pageSignsIn() {
        // The session value keeps its percent-encoding, and the file and header checks below
        // expect it unchanged.
        CookieManager.getInstance().setCookie("https://www.instagram.com", "sessionid=abc%3A1; Path=/; Secure");
        CookieManager.getInstance().setCookie("https://www.instagram.com", "csrftoken=tok; Path=/; Secure");
    }

    static void tapDone() {
        // Presses the done button in the most recent dialog, which in these tests is the sign-in
        // dialog.
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "تم").performClick();
    }

    @Test
    public void toolsScreenListsPlatformsAndWiresItsItems() {
        // Written to the MainActivity preference file, the same file getPreferences uses, before
        // the activity is built, so the code button shows this value.
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0).edit().putString("downloader-code", "123").commit();
        MainActivity activity = openTools();
        // Each of the five platforms must have its own sign-in button.
        for (String label : new String[] {"Instagram", "Facebook", "TikTok", "YouTube", "X / تويتر"}) {
            assertNotNull(label, button(root(activity), "تسجيل الدخول إلى " + label));
        }
        button(root(activity), "كود Downloader: 123").performClick();
        assertEquals("123", activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        // The contact button copies a phone number and confirms with a toast.
        button(root(activity), "تواصل معنا").performClick();
        assertEquals("نُسخ رقم الهاتف.", ShadowToast.getTextOfLatestToast());
        button(root(activity), "جودة الفيديو").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        button(root(activity), "English").performClick();
        // Choosing English is stored as a boolean in the ui-language preferences.
        assertTrue(activity.getSharedPreferences("ui-language", 0).getBoolean("english", false));
    }

    @Test
    public void signInSavesTheEngineCookieFileAndSignOutRemovesIt() throws Exception {
        MainActivity activity = openTools();
        button(root(activity), "تسجيل الدخول إلى Instagram").performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        // Pressing done before any login cookie exists is refused with a toast and leaves the
        // dialog open.
        tapDone();
        assertEquals("أكمل تسجيل الدخول أولًا.", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isShowing());

        pageSignsIn();
        tapDone();
        assertFalse(login.isShowing());
        // The file MediaDownloader hands the engine as --cookies for an Instagram link: a non-empty Netscape file.
        File cookies = CacheFiles.cookieFile(activity.getApplicationContext(), "instagram");
        assertTrue(cookies.isFile() && cookies.length() > 0);
        String text = new String(Files.readAllBytes(cookies.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.startsWith("# Netscape HTTP Cookie File\n"));
        // Each cookie line has seven tab-separated fields: domain with a leading dot, subdomain
        // flag, path, secure flag, expiry 0, name and value.
        assertTrue(text, text.contains(".instagram.com\tTRUE\t/\tTRUE\t0\tsessionid\tabc%3A1\n"));
        // Reading the file back joins its name=value pairs in file order with a semicolon and
        // space.
        assertEquals("sessionid=abc%3A1; csrftoken=tok", CacheFiles.readCookieHeader(cookies));
        // Once signed in, the platform's button turns into a sign-out button.
        assertNotNull(button(root(activity), "تسجيل الخروج من Instagram"));

        button(root(activity), "تسجيل الخروج من Instagram").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the confirmation before the file and
        // cookie are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cookies.exists());
        assertFalse(CacheFiles.hasLoginCookie("instagram"));
        assertEquals("تم مسح جلسة المنصة.", ShadowToast.getTextOfLatestToast());
        assertNotNull(button(root(activity), "تسجيل الدخول إلى Instagram"));
    }

    @Test
    public void overlayLoginHintSignsInAndAnalysesAgain() {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://www.instagram.com/p/abc/");
        ShareOverlayActivity overlay = Robolectric.buildActivity(ShareOverlayActivity.class, share).setup().get();
        // The analysis found nothing: the overlay offers sign-in.
        new DispatchRunnable(overlay, null, "", (byte) 9).run();
        button(overlay.getWindow().getDecorView(), "تسجيل الدخول إلى Instagram").performClick();
        pageSignsIn();
        tapDone();
        // Signing in from the overlay yields a session and makes the overlay analyse the same link
        // again.
        assertNotNull(CacheFiles.findSession(overlay, "instagram"));
        assertEquals(View.VISIBLE, overlay.statusView.getVisibility());
        assertEquals("جارٍ فحص نوع المحتوى والجودات…", overlay.statusView.getText().toString());
    }

    @Test
    public void cookieFileRules() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Links of no sign-in platform give the engine no cookie file; an empty file is no session.
        assertNull(CacheFiles.cookieFile(activity, ""));
        assertEquals("", CacheFiles.readCookieHeader(null));
        File file = CacheFiles.cookieFile(activity, "facebook");
        // A facebook path is returned even before its file exists, and a missing file reads as an
        // empty header.
        assertEquals("", CacheFiles.readCookieHeader(file));
        Files.write(file.toPath(), new byte[0]);
        // A zero-length file does not count as a session.
        assertNull(CacheFiles.findSession(activity, "facebook"));
        // Lines end in CRLF: comment lines are skipped, #HttpOnly_ lines are kept, the line
        // without tab fields is dropped and trailing carriage returns are stripped, giving
        // c_user=42 and xs=7%3Ab.
        Files.write(file.toPath(), ("# Netscape HTTP Cookie File\r\n# a comment\r\n.facebook.com\tTRUE\t/\tTRUE\t0\tc_user\t42\r\n"
                + "#HttpOnly_.facebook.com\tTRUE\t/\tTRUE\t0\txs\t7%3Ab\r\nbroken line\r\n").getBytes(StandardCharsets.UTF_8));
        assertEquals("c_user=42; xs=7%3Ab", CacheFiles.readCookieHeader(file));
        assertNotNull(CacheFiles.findSession(activity, "facebook"));

        // Only the platform's own login cookie with a value counts as signed in.
        CookieManager cookies = CookieManager.getInstance();
        // datr is set, but it is not the login cookie.
        cookies.setCookie("https://www.facebook.com", "datr=x; Path=/");
        assertFalse(CacheFiles.hasLoginCookie("facebook"));
        // An empty c_user with Max-Age=0 still does not count.
        cookies.setCookie("https://www.facebook.com", "c_user=; Max-Age=0; Path=/; Secure");
        assertFalse(CacheFiles.hasLoginCookie("facebook"));
        cookies.setCookie("https://www.facebook.com", "c_user=42; Path=/");
        assertTrue(CacheFiles.hasLoginCookie("facebook"));
        // No instagram cookie was set in this test, so it reports no login.
        assertFalse(CacheFiles.hasLoginCookie("instagram"));
    }
}
