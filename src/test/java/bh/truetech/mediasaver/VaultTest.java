/*
 * Robolectric tests drive the app's encrypted vault through its UI. Before each test a stub
 * AndroidKeyStore provider is installed, the activity is built and the vault section is opened.
 * Most tests then create a vault through the password dialog helpers. Picking and exporting files
 * are simulated by answering the activity's started-for-result intents, and PickedFiles serves the
 * picked documents from the static folder picked. settle() waits out the vault controller's
 * executor before results are checked. Fingerprint flows run under RecordingPrompt, which captures
 * the prompt's crypto object and callback so succeed() can finish authentication by hand.
 */
package bh.truetech.mediasaver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executor;

import stubkeystore.AndroidKeyStoreProvider;
import unnamed.BiometricVaultController;

import static bh.truetech.mediasaver.MainActivityTest.button;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VaultTest {
    /**
     * Decoded once at class load, with flag 0 meaning Base64 default. It serves both as the
     * content of the picked a.png and as the expected bytes of the decrypted preview file.
     */
    static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC", 0);
    /**
     * Static because Robolectric, not the test, creates the provider instance, so openFile can
     * only reach the folder through this field. It must be set before the provider is registered.
     */
    static File picked;
    MainActivity activity;

    /** The files a document picker would return: content://picked/NAME with a name and a type. */
    public static final class PickedFiles extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }
        /**
         * Any name not ending in .png is reported as video/mp4, and that is the type the export
         * later requests for b.mp4.
         */
        @Override public String getType(Uri uri) { return uri.getPath().endsWith(".png") ? "image/png" : "video/mp4"; }
        /**
         * Opens the file of the same name inside picked, read-only. A name with no file there
         * makes ParcelFileDescriptor.open throw FileNotFoundException.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(picked, uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        /**
         * Writes are no-ops because the tests only read picked documents.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The prompt keeps its crypto object and callback, so a test can answer as the sensor would. */
    @Implements(BiometricPrompt.class)
    public static final class RecordingPrompt extends ShadowBiometricPrompt {
        /**
         * Static so the test body, which holds no reference to the shadow instance, can reach the
         * values. Each authenticate call overwrites the previous ones.
         */
        static BiometricPrompt.CryptoObject crypto;
        static BiometricPrompt.AuthenticationCallback callback;

        /**
         * Replaces the real prompt, so nothing is shown and no result is delivered until succeed()
         * is called.
         */
        @Implementation
        @Override
        protected void authenticate(BiometricPrompt.CryptoObject crypto, CancellationSignal cancel, Executor executor, BiometricPrompt.AuthenticationCallback callback) {
            RecordingPrompt.crypto = crypto;
            RecordingPrompt.callback = callback;
        }

        /**
         * Builds an AuthenticationResult through reflection, passing back the crypto object the
         * app itself supplied, so the app's success handler gets its own cipher. It must follow an
         * authenticate call, or callback is null.
         */
        static void succeed() {
            callback.onAuthenticationSucceeded(ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult.class,
                    ClassParameter.from(BiometricPrompt.CryptoObject.class, crypto), ClassParameter.from(int.class, 2)));
        }
    }

    @Before
    public void start() throws Exception {
        // Removing any provider registered under that name first makes the stub the one found by
        // that name when the activity generates or loads keys.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreProvider());
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be found and clicked at once.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Every test starts from this section, so the helpers below find vault buttons without any
        // further navigation.
        click("الخزنة");
    }

    View root() {
        return activity.getWindow().getDecorView();
    }

    void click(String text) {
        // The label is the assertion message, so a missing button fails naming its label instead
        // of with a NullPointerException on the next line.
        assertNotNull(text, button(root(), text));
        button(root(), text).performClick();
    }

    /** The password field and, when creating, the confirmation of the open dialog. */
    static List<EditText> fields(View view, List<EditText> found) {
        // Walks depth-first in child order, so the password field comes before the confirmation
        // field. The same list is filled and returned.
        if (view instanceof EditText) found.add((EditText) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) fields(((ViewGroup) view).getChildAt(i), found);
        return found;
    }

    /** Fills the password dialog and presses "continue". */
    AlertDialog password(String... texts) {
        // Takes the most recently shown dialog, so call this right after the action that opens it.
        // Calling it again while the dialog stays open reuses that same dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<EditText> fields = fields(dialog.getWindow().getDecorView(), new ArrayList<>());
        // Fills only as many fields as texts are given: one for unlocking, two for creating. More
        // texts than fields would throw IndexOutOfBoundsException.
        for (int i = 0; i < texts.length; i++) fields.get(i).setText(texts[i]);
        // After a failed check the dialog stays open, which is what lets tests retry on the same
        // dialog object.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    static String error(AlertDialog dialog, int field) {
        // String.valueOf turns a missing error into the text null, so a comparison fails with a
        // readable value instead of throwing.
        return String.valueOf(fields(dialog.getWindow().getDecorView(), new ArrayList<>()).get(field).getError());
    }

    /** The view and export buttons under the entry named name. */
    View row(String name) {
        // Assumes the screen's first child is a column in which each entry's name TextView is
        // directly followed by the view holding that entry's buttons.
        ViewGroup column = (ViewGroup) ((ViewGroup) MainActivityTest.screen(activity)).getChildAt(0);
        for (int i = 0; i < column.getChildCount(); i++) {
            View child = column.getChildAt(i);
            if (child instanceof TextView && name.contentEquals(((TextView) child).getText())) return column.getChildAt(i + 1);
        }
        // Fails the test with the missing entry's name.
        throw new AssertionError(name);
    }

    void create() {
        click("إنشاء خزنة مشفّرة");
        // The same text twice passes both checks; later unlocks must use this exact text.
        password("correct horse", "correct horse");
    }

    /** Lets the vault's executor finish and the main thread run what it posted. */
    void settle() throws Exception {
        // Waiting on an empty task submitted after earlier work returns once the executor reaches
        // it, assuming it runs tasks in order. Idling the main looper then runs the callbacks
        // those tasks posted.
        activity.vaultController.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void createRefusesShortAndMismatchedPasswords() throws Exception {
        click("إنشاء خزنة مشفّرة");
        // Both texts are too short, so the error lands on field 0. The next attempt passes the
        // length check but differs by one letter, so the error lands on field 1.
        AlertDialog dialog = password("short", "short");
        assertEquals("كلمة المرور قصيرة: ٨ أحرف على الأقل.", error(dialog, 0));
        password("correct horse", "correct horsf");
        assertEquals("كلمتا المرور غير متطابقتين.", error(dialog, 1));
        assertTrue(dialog.isShowing());
        // Nothing is stored while the checks fail.
        assertFalse(activity.vaultController.mediaVault.prefs.contains("passwordWrap"));

        password("correct horse", "correct horse");
        assertFalse(dialog.isShowing());
        // A successful create stores a 60-byte passwordWrap entry, closes the dialog and switches
        // to section 5, where the add button appears.
        assertEquals(60, activity.vaultController.mediaVault.readPrefBytes("passwordWrap").length);
        assertEquals(5, activity.currentSection);
        assertNotNull(button(root(), "إضافة ملفات"));
    }

    @Test
    public void addListViewExportLockAndUnlockByPassword() throws Exception {
        picked = Files.createTempDirectory("picked").toFile();
        // A fixed seed keeps the 300000 random bytes the same on every run. The content is also
        // much larger than the PNG.
        byte[] video = new byte[300000];
        new Random(1).nextBytes(video);
        Files.write(new File(picked, "a.png").toPath(), PNG);
        Files.write(new File(picked, "b.mp4").toPath(), video);
        Robolectric.setupContentProvider(PickedFiles.class, "picked");
        create();

        click("إضافة ملفات");
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        // Both documents go in ClipData, the multi-select result shape; the empty label is never
        // read.
        ClipData clip = ClipData.newRawUri("", Uri.parse("content://picked/a.png"));
        clip.addItem(new ClipData.Item(Uri.parse("content://picked/b.mp4")));
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, result);
        // Waits for both files to be stored before checking the toast, which reports 2 of 2 added.
        settle();
        assertEquals("أضيف 2 من 2 إلى الخزنة.", ShadowToast.getTextOfLatestToast());
        BiometricVaultController vault = activity.vaultController;
        button(row("a.png"), "عرض").performClick();
        settle();
        // Viewing decrypts into vault.tempFile, and matching PNG proves the bytes survived the
        // round trip.
        assertArrayEquals(PNG, Files.readAllBytes(vault.tempFile.toPath()));

        ByteArrayOutputStream exported = new ByteArrayOutputStream();
        Uri target = Uri.parse("content://documents/b.mp4");
        // The app's write through the content resolver to target lands in exported, so the
        // exported bytes can be compared with the source video.
        shadowOf(activity.getContentResolver()).registerOutputStream(target, exported);
        button(row("b.mp4"), "تصدير").performClick();
        ShadowActivity.IntentForResult create = shadowOf(activity).getNextStartedActivityForResult();
        // The create-document intent carries the entry's stored type, video/mp4 as reported by
        // PickedFiles.getType.
        assertEquals("video/mp4", create.intent.getType());
        shadowOf(activity).receiveResult(create.intent, Activity.RESULT_OK, new Intent().setData(target));
        settle();
        assertArrayEquals(video, exported.toByteArray());

        // The preview reference is kept before locking, because locking must clear passwordBytes
        // and delete this file.
        File preview = vault.tempFile;
        click("قفل الخزنة");
        assertNull(vault.passwordBytes);
        assertFalse(preview.exists());
        click("فتح الخزنة");
        AlertDialog dialog = password("wrong horse");
        // A wrong password sets an error on field 0 and keeps the dialog. The retry with the right
        // password lists both entries again, showing they survive locking.
        assertEquals("كلمة المرور غير صحيحة.", error(dialog, 0));
        password("correct horse");
        assertNotNull(row("a.png"));
        assertNotNull(row("b.mp4"));
    }

    /**
     * ShadowBiometricManager is set to report that authentication is possible, so the fingerprint
     * actions are offered.
     */
    @Test
    @Config(shadows = RecordingPrompt.class)
    public void linkFingerprintThenUnlockByIt() throws Exception {
        ((ShadowBiometricManager) Shadow.extract(activity.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        create();
        // Cloned because locking clears passwordBytes. The copy is compared after the fingerprint
        // unlock.
        byte[] key = activity.vaultController.passwordBytes.clone();
        click("ربط البصمة بالخزنة");
        // Completes the enrolment prompt, after which a 60-byte biometricWrap entry is stored.
        RecordingPrompt.succeed();
        assertEquals(60, activity.vaultController.mediaVault.readPrefBytes("biometricWrap").length);

        click("قفل الخزنة");
        click("فتح بالبصمة");
        // The fingerprint unlock must restore exactly the key bytes the password unlock held.
        RecordingPrompt.succeed();
        assertArrayEquals(key, activity.vaultController.passwordBytes);
        assertNotNull(button(root(), "إضافة ملفات"));
    }
}
