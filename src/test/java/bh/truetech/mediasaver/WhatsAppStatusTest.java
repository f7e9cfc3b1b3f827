/*
 * Robolectric tests cover browsing and saving WhatsApp and WhatsApp Business status files through
 * storage access framework folder grants. Before each test, MediaStoreHost and DocumentsHost are
 * installed, the latter over a temporary folder. status() writes real JPEG or three-byte files
 * into that folder at the paths the app reads. A grant is either made by answering the
 * folder-picker intent or taken ahead with granted() before the activity starts. rows() counts
 * listed statuses by their save buttons, and settle() waits out the app's media executor before
 * results are checked.
 */
package bh.truetech.mediasaver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static bh.truetech.mediasaver.MainActivityTest.button;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics lets the written JPEGs decode into a real drawable for the preview check.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WhatsAppStatusTest {
    /**
     * Paths are relative to the storage root. They place files in the temp folder and also build
     * the expected primary: document IDs.
     */
    static final String MEDIA = "Android/media/com.whatsapp/WhatsApp/Media";
    static final String BUSINESS = "Android/media/com.whatsapp.w4b/WhatsApp Business/Media";

    /**
     * A new folder is created for each test and removed after it, so grants and files do not carry
     * over.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void storage() {
        MediaStoreHost.install();
        DocumentsHost.install(temp.getRoot());
    }

    File status(String folder, String name) throws Exception {
        File file = new File(temp.getRoot(), folder + "/" + name);
        file.getParentFile().mkdirs();
        // Names ending in .jpg get a real 40x30 JPEG so decoding succeeds. Any other name gets
        // three arbitrary bytes, which the failure test relies on not being a decodable image.
        if (name.endsWith(".jpg")) ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        else Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    /** The grant a user gave on an earlier run. */
    static void granted(String folder) {
        // Taken through the application's resolver, so an activity started afterwards finds it
        // among the persisted permissions.
        RuntimeEnvironment.getApplication().getContentResolver().takePersistableUriPermission(DocumentsHost.tree(folder), Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Lets the app's media executor finish, then runs what it posted to the UI thread. */
    static void settle(MainActivity activity) throws Exception {
        // Waiting on an empty task lets earlier queued media work finish, assuming in-order
        // execution. Idling the main looper then applies what that work posted.
        activity.mediaExecutor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int rows(View view) {
        // Counts buttons labelled with the save text, one per listed status. Name buttons and the
        // folder-access button are not counted.
        if (view instanceof Button) return "حفظ".contentEquals(((Button) view).getText()) ? 1 : 0;
        int count = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) count += rows(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    static Button saveButtonOf(Button open) {
        // Assumes a status's open button and save button share a parent, with save at index 1.
        return (Button) ((ViewGroup) open.getParent()).getChildAt(1);
    }

    @Test
    public void withoutGrantAsksForTheFolderThenListsTheStatuses() throws Exception {
        status(MEDIA + "/.Statuses", "a.jpg");
        status(MEDIA + "/.Statuses", "b.jpg");
        status(MEDIA + "/.Statuses", "c.mp4");
        MainActivity activity = start();
        button(root(activity), "حالات واتساب").performClick();
        // Three files exist, but with no grant nothing is listed.
        assertEquals(0, rows(root(activity)));
        button(root(activity), "السماح بالوصول إلى المجلد").performClick();

        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 6 marks the WhatsApp variant; Business uses 7 below.
        assertEquals(6, asked.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, asked.intent.getAction());
        // The picker starts at the variant's media folder, addressed as a primary: document ID.
        assertEquals(DocumentsContract.buildDocumentUri(DocumentsHost.AUTHORITY, "primary:" + MEDIA), asked.intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI));
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(DocumentsHost.tree(MEDIA)));

        // The returned tree grant is persisted, and the list shows all three files right away,
        // with no settle needed.
        assertEquals(1, activity.getContentResolver().getPersistedUriPermissions().size());
        assertEquals(3, rows(root(activity)));
        assertNotNull(button(root(activity), "c.mp4"));
        assertTrue(activity.hasBackStack);
    }

    @Test
    public void anImageOpensAndSaveWritesItIntoTheSaveFolder() throws Exception {
        File image = status(MEDIA + "/.Statuses", "a.jpg");
        granted(MEDIA);
        MainActivity activity = start();
        button(root(activity), "حالات واتساب").performClick();

        Button open = button(root(activity), "a.jpg");
        open.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The image view is the first child of the dialog's custom container. It is captured
        // before settle so the loaded drawable can be checked on the same view.
        ImageView view = (ImageView) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        settle(activity);
        assertNotNull(view.getDrawable());

        Button save = saveButtonOf(open);
        save.performClick();
        // The button is disabled at once, before the background copy completes.
        assertFalse(save.isEnabled());
        settle(activity);
        assertEquals("حُفظت الحالة في مجلد الحفظ.", save.getText().toString());
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Exactly one MediaStore image row must exist, with a generated Media-whatsapp name, the
        // asserted relative path and bytes equal to the source file.
        try (Cursor row = activity.getContentResolver().query(images, new String[]{"_id", "_display_name", "relative_path"}, null, null, null)) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertTrue(row.getString(1).matches("Media-whatsapp-.*\\.jpg"));
            assertEquals("DCIM/True Downloader", row.getString(2));
            try (InputStream in = activity.getContentResolver().openInputStream(ContentUris.withAppendedId(images, row.getLong(0)))) {
                assertArrayEquals(Files.readAllBytes(image.toPath()), in.readAllBytes());
            }
        }
    }

    @Test
    public void listsOnlyTheStatusMediaOfTheGrantedVariant() throws Exception {
        status(MEDIA + "/.Statuses", "a.jpg");
        status(MEDIA + "/.Statuses", "b.mp4");
        // The .nomedia file, the text file, the file outside .Statuses and the Business status are
        // all left out, leaving 2 rows.
        status(MEDIA + "/.Statuses", ".nomedia");
        status(MEDIA + "/.Statuses", "notes.txt");
        status(MEDIA + "/WhatsApp Images", "d.jpg");
        status(BUSINESS + "/.Statuses", "e.mp4");
        granted(MEDIA);
        MainActivity activity = start();
        button(root(activity), "حالات واتساب").performClick();
        assertEquals(2, rows(root(activity)));
        assertNull(button(root(activity), "d.jpg"));

        // The WhatsApp grant does not open WhatsApp Business: that one asks for its own folder.
        button(root(activity), "واتساب للأعمال").performClick();
        assertEquals(0, rows(root(activity)));
        button(root(activity), "السماح بالوصول إلى المجلد").performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 7 and the Business media path tell this request apart from the WhatsApp
        // one.
        assertEquals(7, asked.requestCode);
        assertEquals(DocumentsContract.buildDocumentUri(DocumentsHost.AUTHORITY, "primary:" + BUSINESS), asked.intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI));
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(DocumentsHost.tree(BUSINESS)));
        assertEquals(1, rows(root(activity)));
        assertNotNull(button(root(activity), "e.mp4"));
    }

    @Test
    public void anUnreadableStatusShowsTheFailureTexts() throws Exception {
        File broken = status(MEDIA + "/.Statuses", "x.mp4");
        // Three bytes under a .jpg name: the name says image but the content cannot be decoded, so
        // opening must fail.
        File renamed = new File(broken.getParentFile(), "x.jpg");
        assertTrue(broken.renameTo(renamed));
        granted(MEDIA);
        MainActivity activity = start();
        button(root(activity), "حالات واتساب").performClick();
        Button open = button(root(activity), "x.jpg");

        open.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        settle(activity);
        // A failed load closes the preview dialog and shows the open-failure toast.
        assertFalse(dialog.isShowing());
        assertEquals("تعذّر فتح الملف.", ShadowToast.getTextOfLatestToast());

        // With the file deleted the copy cannot read its source, so the save button's text becomes
        // the save-failure message.
        assertTrue(renamed.delete());
        Button save = saveButtonOf(open);
        save.performClick();
        settle(activity);
        assertEquals("تعذّر حفظ الحالة.", save.getText().toString());
    }
}
