/*
 * Tests checking for, downloading, verifying and installing an app update from a local HTTPS feed.
 * Before each test a real installer at versionCode 39 is built and signed with the keystore named
 * by the stub.keystore property. Its SHA-256 goes into latest.json along with notes, platforms and
 * releases. The package manager then records the installed app as signed with that same key, so a
 * downloaded installer signed with it passes verification. Tests start checks through the app's
 * listeners and buttons and follow the dialogs with click, until and message, while later tests
 * call Downloader's static methods directly; the two shadows let the platform's APK parser and
 * signature verifier run on the JVM.
 */
package bh.truetech.mediasaver;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.json.JSONException;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import unnamed.ActionClickListener4;
import unnamed.DownloadRequest;
import unnamed.Downloader;
import unnamed.MainActivityClickListener;

import static bh.truetech.mediasaver.MainActivityTest.button;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update jobs against the stand-in update server. The installers are real APKs (aapt, then
 * apksigner with the stand-in server's key) that the platform's own parser and signature verifier
 * read; the installed app is recorded as signed with that key, as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UpdateTest.MappedFile.class, UpdateTest.PlatformSigningInfo.class})
public class UpdateTest {
    // Holds the served site, the built installers and any generated keys, and is discarded after
    // each test.
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    // Root the server answers from; write places files under its host folder.
    File site;
    byte[] apk;
    // Lower-case hex SHA-256 of apk; the feed carries it upper-cased, and parsing has to bring it
    // back to this form.
    String sha;

    @Before
    public void serve() throws Exception {
        // versionCode 39 matches the version the feed offers.
        apk = apk(39, System.getProperty("stub.keystore"));
        sha = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(apk));
        site = tmp.newFolder("site");
        // Single quotes are swapped for double quotes to make valid JSON, and apkBytes is the
        // installer's exact length.
        write("latest.json", ("{'versionCode':39,'versionName':'1.0.4','apkUrl':'/app-39.apk','sha256':'" + sha.toUpperCase()
                + "','apkBytes':" + apk.length + ",'notes':['Faster saves'],'notice':'Server notice',"
                + "'platforms':[{'name':'YouTube','status':'working','details':'All links'}],"
                + "'releases':[{'versionName':'1.0.4','notes':['Fixed downloads']}]}").replace('\'', '"').getBytes());
        write("app-39.apk", apk);
        StubServer.start(site, 443);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The installer is written to a file because getPackageArchiveInfo parses a path; the
        // signing info it reads becomes the installed app's.
        File installed = tmp.newFile("installed.apk");
        Files.write(installed.toPath(), apk);
        shadowOf(pm).getInternalMutablePackageInfo("bh.truetech.mediasaver").signingInfo =
                pm.getPackageArchiveInfo(installed.getPath(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
    }

    @After
    public void stop() {
        StubServer.stop();
        // The install permission is turned back off, because two tests grant it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
    }

    @Test
    public void checkOffersUpdateThatDownloadsVerifiesAndInstalls() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // A detached button and status view handed to the check listener, which writes its result
        // into them.
        Button check = new Button(activity);
        TextView status = new TextView(activity);
        new ActionClickListener4(activity, check, status, (byte) 6).onClick(check);
        // updateInfo is set once the feed offers a newer version.
        until(() -> activity.updateInfo != null);
        assertEquals("يتوفر الإصدار 1.0.4", status.getText().toString());
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(offer).getMessage().toString().contains("• Faster saves"));

        // A tampered installer is refused with the app's message and not kept.
        byte[] tampered = apk.clone();
        // Flipping one bit of the middle byte changes the SHA-256, so verification must fail.
        tampered[tampered.length / 2] ^= 1;
        write("app-39.apk", tampered);
        click(offer, AlertDialog.BUTTON_POSITIVE);
        until(() -> message().equals("تعذّر تنزيل التحديث أو التحقق منه، فلم يُحفظ الملف. حاول مرة أخرى."));
        // The rejected file is deleted, which leaves the updates cache folder empty.
        assertEquals(0, new File(activity.getCacheDir(), "updates").list().length);

        // The real one downloads with progress; without install permission the app asks for it.
        write("app-39.apk", apk);
        // Another listener action brings the offer back, and its positive button starts the
        // download again.
        new MainActivityClickListener(activity, (byte) 23).onClick(null);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        until(() -> "ملف التحديث جاهز".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        // The ready dialog is last in the shown list, so the progress dialog is the one before it.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The bar counted to 100, then turned indeterminate while the file was verified.
        ProgressBar bar = find(shown.get(shown.size() - 2).getWindow().getDecorView(), ProgressBar.class);
        // mProgress is read by reflection because getProgress reports 0 while a bar is
        // indeterminate.
        assertEquals(100, (int) ReflectionHelpers.getField(bar, "mProgress"));
        assertTrue(bar.isIndeterminate());
        // The verified installer is kept at the path for version 39.
        assertTrue(Downloader.getApkFile(activity, 39).isFile());
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // Without the install permission the app opens the unknown-sources settings instead of
        // installing.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(activity).getNextStartedActivity().getAction());

        // Back with the permission granted, the kept update is checked again and installed.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // Pausing and resuming plays the return from settings; on resume the kept file is checked
        // again and the install intent is started.
        controller.pause().resume();
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer is handed over as a content URI under the app's updates authority, not as
        // a file path.
        assertEquals("content://bh.truetech.mediasaver.updates/updates/TrueDownloader-39.apk", install.getData().toString());
    }

    @Test
    public void homeOffersTheFoundUpdateAgain() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before any check has run, home shows no update button.
        assertNull(button(activity.getWindow().getDecorView(), "يتوفر الإصدار 1.0.4"));
        button(activity.getWindow().getDecorView(), "الأدوات").performClick();
        button(activity.getWindow().getDecorView(), "فحص التحديث").performClick();
        until(() -> activity.updateInfo != null);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // After the first offer is dismissed and the activity goes back home, the found update
        // stays reachable from there.
        first.dismiss();
        activity.onBackPressed();
        button(activity.getWindow().getDecorView(), "يتوفر الإصدار 1.0.4").performClick();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // A new dialog instance is shown, not the dismissed one.
        assertTrue(again != first && again.isShowing());
        assertEquals("يتوفر الإصدار 1.0.4", shadowOf(again).getTitle().toString());
    }

    @Test
    public void checkWithoutANewerVersionSaysUpToDateOrFailedAndOffersNothing() throws Exception {
        // The feed's versionCode is lowered to 38, below the installer's 39, so no update is
        // offered.
        write("latest.json", new String(Files.readAllBytes(new File(site, "updates.example/latest.json").toPath()))
                .replace("\"versionCode\":39", "\"versionCode\":38").getBytes());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button check = new Button(activity);
        TextView status = new TextView(activity);
        new ActionClickListener4(activity, check, status, (byte) 6).onClick(check);
        // The check button is disabled while checking, so its re-enabling marks the end of the
        // check.
        until(check::isEnabled);
        assertEquals("لديك أحدث إصدار.", status.getText().toString());

        new File(site, "updates.example/latest.json").delete();
        new ActionClickListener4(activity, check, status, (byte) 6).onClick(check);
        until(check::isEnabled);
        assertEquals("تعذّر فحص التحديث. تحقق من الاتصال وحاول مرة أخرى.", status.getText().toString());
        // A failed check leaves no offer behind.
        assertNull(activity.updateInfo);
        // A feed or installer the server doesn't answer with 200 is an IOException, and no file is kept.
        assertThrows(IOException.class, Downloader::fetchLatestFeed);
        // A valid record whose installer path the server does not have.
        DownloadRequest gone = Downloader.parseUpdateInfo(new JSONObject("{'versionCode':40,'versionName':'1.1','apkUrl':'/gone.apk','sha256':'" + sha + "'}"));
        assertThrows(IOException.class, () -> Downloader.downloadApk(activity, gone, (percent, text) -> { }));
        // The updates folder, which is the parent of version 40's file, holds nothing after the
        // failed download.
        assertEquals(0, Downloader.getApkFile(activity, 40).getParentFile().list().length);
    }

    @Test
    public void statusDialogListsFeedPlatformsAndNotesOrTheKnownList() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One listener action opens the status dialog built from the feed.
        new MainActivityClickListener(activity, (byte) 18).onClick(null);
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        // Each platform appears as name · status with its details on the next line, and each
        // release as its version name followed by bulleted notes.
        assertTrue(message, message.contains("YouTube · working\nAll links\n")
                && message.contains("Server notice") && message.contains("1.0.4\n• Fixed downloads"));
        assertEquals("تنزيل الإصدار 1.0.4", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        new File(site, "updates.example/latest.json").delete();
        new MainActivityClickListener(activity, (byte) 18).onClick(null);
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // Without a feed, the dialog says the status could not be fetched and falls back to a
        // built-in platform list.
        assertTrue(message, message.contains("تعذّر جلب الحالة الحالية من الخادم.") && message.contains("يوتيوب · روابط الفيديو"));
    }

    @Test
    public void feedParsingAndInstallerVerificationRules() throws Exception {
        JSONObject feed = new JSONObject("{'versionCode':40,'versionName':'1.1','apkUrl':'files/a.apk','sha256':'" + sha.toUpperCase() + "'}");
        DownloadRequest update = Downloader.parseUpdateInfo(feed);
        assertEquals(sha, update.sha256);
        // A relative apkUrl is resolved against the update server's base, and a missing apkBytes
        // reads as 0.
        assertEquals("https://updates.example/files/a.apk", update.url.toString());
        assertEquals(0, update.apkBytes);
        // A malformed hash, or a version name with extra text, makes parsing return null.
        assertNull(Downloader.parseUpdateInfo(new JSONObject(feed.toString()).put("sha256", "abc")));
        assertNull(Downloader.parseUpdateInfo(new JSONObject(feed.toString()).put("versionName", "1.1 beta")));
        // put with a null value removes apkUrl, and the missing key surfaces as a JSONException.
        assertThrows(JSONException.class, () -> Downloader.parseUpdateInfo(new JSONObject(feed.toString()).put("apkUrl", null)));

        android.content.Context context = RuntimeEnvironment.getApplication();
        File file = tmp.newFile();
        Files.write(file.toPath(), apk);
        // Verification passes only when the expected version, the expected hash and the installed
        // app's signing key all match the file.
        assertTrue(Downloader.verifyApk(context, 39, sha, file));
        assertFalse(Downloader.verifyApk(context, 40, sha, file));
        // Signed with a freshly generated key, this installer fails even with its own correct
        // hash.
        byte[] other = apk(39, keystore());
        Files.write(file.toPath(), other);
        assertFalse(Downloader.verifyApk(context, 39, HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(other)), file));
        Files.write(file.toPath(), new byte[0]);
        // An empty file fails as well.
        assertFalse(Downloader.verifyApk(context, 39, sha, file));
    }

    @Test
    public void savedUpdateFilesAreClearedAndAMissingOneIsNotInstalled() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        File saved = Downloader.getApkFile(activity, 39);
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), apk);
        // Offers to install the saved file; the neutral button deletes the saved update files and
        // shows their count in a toast.
        Downloader.promptInstall(activity, 39, sha, saved);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
        assertFalse(saved.exists());
        assertEquals("حُذفت ملفات التحديث المحفوظة: 1", ShadowToast.getTextOfLatestToast());

        // A pending install record for version 39 is left behind after its file is already gone.
        activity.getSharedPreferences("pending-update-install", 0).edit().putLong("version", 39).putString("hash", sha).commit();
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // On resume with the permission granted, the record is checked, the missing file is
        // reported and no installer activity starts.
        controller.pause().resume();
        until(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("ملف التحديث المحفوظ مفقود أو لم يجتز التحقق. نزّل التحديث مرة أخرى.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // Writes a response body under the host folder the update URLs use, creating parent folders as
    // needed.
    void write(String path, byte[] data) throws Exception {
        File file = new File(site, "updates.example/" + path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
    }

    /** This app's package at versionCode, built by aapt and signed (v2/v3) with the key in keystore. */
    byte[] apk(long versionCode, String keystore) throws Exception {
        File dir = tmp.newFolder();
        File manifest = new File(dir, "AndroidManifest.xml");
        Files.writeString(manifest.toPath(), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"bh.truetech.mediasaver\" android:versionCode=\"" + versionCode + "\"/>");
        // Compiles the minimal manifest against the framework resources into an unsigned package.
        run("aapt", "package", "-M", manifest.getPath(), "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", dir + "/u.apk");
        // v4 signing is turned off, so apksigner writes only the signed APK and no separate .idsig
        // file.
        run("apksigner", "sign", "--ks", keystore, "--ks-pass", "pass:stubpass", "--v4-signing-enabled", "false", "--out", dir + "/s.apk", dir + "/u.apk");
        return Files.readAllBytes(new File(dir, "s.apk").toPath());
    }

    /** A key other than the installed app's. */
    String keystore() throws Exception {
        String path = tmp.getRoot() + "/other.p12";
        // Creates a new RSA key pair in a PKCS12 store inside the temporary folder.
        run(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "other", "-keyalg", "RSA", "-dname", "CN=other",
                "-keystore", path, "-storetype", "PKCS12", "-storepass", "stubpass", "-keypass", "stubpass");
        return path;
    }

    static void run(String... command) throws Exception {
        // Tool output is passed through to the test's output, and a non-zero exit fails the test
        // with the command line as its message.
        assertEquals(String.join(" ", command), 0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }

    static String message() {
        // A dialog without a message gives an empty string, so polling with equals never
        // dereferences null.
        CharSequence message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
        return message == null ? "" : message.toString();
    }

    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Runs whatever the click posted to the main looper before the caller checks the result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 600 rounds of idling the main looper and sleeping 50 ms, about 30 seconds in all,
        // after which the condition must hold or the test fails.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search that returns the first view of the type in tree order, or null if
        // none matches.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The device maps the APK to digest it; the JVM can't wrap such memory, so the same bytes are read. */
    @Implements(className = "android.util.apk.MemoryMappedFileDataSource", isInAndroidSdk = false)
    public static class MappedFile {
        /**
         * The shadowed data source, whose file descriptor and position fields are read by
         * reflection.
         */
        @RealObject Object real;

        @Implementation
        protected void feedIntoDataDigester(@ClassName("android.util.apk.DataDigester") Object digester, long offset, int size) throws Exception {
            FileDescriptor fd = ReflectionHelpers.getField(real, "mFd");
            // The requested chunk starts at the source's own file position plus the offset.
            long position = ReflectionHelpers.<Long>getField(real, "mFilePosition") + offset;
            ByteBuffer buffer = ByteBuffer.allocate(size);
            // Positional reads fill the buffer, and the loop stops once the buffer is full or a
            // read returns nothing.
            while (buffer.hasRemaining() && new FileInputStream(fd).getChannel().read(buffer, position + buffer.position()) > 0) { }
            buffer.flip();
            // DataDigester is looked up through the real object's class loader so it is the same
            // class the verifier uses, and its consume method is made accessible before the
            // reflective call.
            Method consume = Class.forName("android.util.apk.DataDigester", false, real.getClass().getClassLoader()).getMethod("consume", ByteBuffer.class);
            consume.setAccessible(true);
            consume.invoke(digester, buffer);
        }
    }

    /** The platform's own SigningInfo, holding the signers the verifier found (Robolectric's keeps none). */
    @Implements(android.content.pm.SigningInfo.class)
    public static class PlatformSigningInfo {
    }
}
