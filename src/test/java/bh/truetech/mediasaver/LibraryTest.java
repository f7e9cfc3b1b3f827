/*
 * Exercises the app's library screen in Robolectric against a fake media store. Setup saves a
 * video, an image and an audio file through MediaDownloader.saveToMediaStore, inserts two images
 * the app did not save, then opens the library section. Each test finds widgets by walking the
 * view tree of the showing dialog, or of the activity window when no dialog is showing. It clicks
 * buttons by their exact text and calls settle after each action, so work queued on the activity's
 * media executor and on the main looper has run before anything is asserted. The three URIs and
 * the PNG bytes from setup are what the assertions compare against.
 */
package bh.truetech.mediasaver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import unnamed.DownloadedMedia;
import unnamed.MediaDownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My files: media saved the way the download jobs save it, listed, viewed, shared, copied and deleted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryTest {
    MainActivity activity;
    /**
     * URIs returned by the saves, checked later against viewer sources, share extras, copy sources
     * and deletions.
     */
    Uri video;
    Uri image;
    Uri audio;
    /**
     * Kept so the copy test can compare the copied document byte for byte with the saved image.
     */
    byte[] png;

    @Before
    public void saveMediaAndOpenMyFiles() throws Exception {
        // Installed before the activity is built, so the saves, inserts and queries in this test
        // all go through the same store.
        MediaStoreHost.install();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An 8×6 bitmap; its width of 8 is what the image viewer check reads back from the decoded
        // drawable.
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        png = out.toByteArray();
        // Saved in the order video, image, audio, so a newest-first list shows audio, image,
        // video; the audio is saved with an empty platform name.
        video = MediaDownloader.saveToMediaStore(activity, activity.folderStore, "video/mp4", new ByteArrayInputStream(new byte[64]), "tiktok");
        image = MediaDownloader.saveToMediaStore(activity, activity.folderStore, "image/png", new ByteArrayInputStream(png), "youtube");
        audio = MediaDownloader.saveToMediaStore(activity, activity.folderStore, "audio/mpeg", new ByteArrayInputStream(new byte[64]), "");
        // Not the app's: another name in its folder, and its kind of name in another folder.
        insertImage("IMG_1.png", "DCIM/True Downloader");
        insertImage("Media-youtube-1.png", "DCIM/Camera");
        // click settles afterwards, so each test starts with the list already loaded.
        click("ملفاتي");
    }

    /**
     * Adds a row straight to the store with only a name, type and folder, without going through
     * the app's save path.
     */
    void insertImage(String name, String folder) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Lets the media executor and the main looper finish what the last action started. */
    void settle() throws Exception {
        // Three rounds cover work that goes from the executor to the main thread and back several
        // times, such as a load that posts UI updates which queue more work.
        for (int i = 0; i < 3; i++) {
            // Waiting on an empty task returns only after the tasks queued ahead of it have run.
            activity.mediaExecutor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Searching only the showing dialog means widgets behind an open dialog can't be found
        // until it is dismissed.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /**
     * Depth-first, parent before children, so matches come back in layout order; tests rely on
     * this when they take the first or last match.
     */
    static <T extends View> List<T> find(View view, Class<T> type, Predicate<T> test, List<T> found) {
        if (type.isInstance(view) && test.test(type.cast(view))) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, test, found);
        }
        return found;
    }

    <T extends View> T first(Class<T> type, Predicate<T> test) {
        // With no match, get(0) throws and fails the test, so first doubles as an existence
        // assertion.
        return find(root(), type, test, new ArrayList<>()).get(0);
    }

    void click(String text) throws Exception {
        // isShown skips buttons with the same text in hidden parts of the layout; contentEquals
        // compares the CharSequence from getText by content.
        first(Button.class, b -> text.contentEquals(b.getText()) && b.isShown()).performClick();
        settle();
    }

    List<String> boxes() {
        List<String> names = new ArrayList<>();
        // Nine characters keep the type symbol, two spaces and "Media-", e.g. "♫  Media-" is 1 + 2
        // + 6, dropping the unique rest of the name; a shorter label would make substring throw.
        for (CheckBox box : find(root(), CheckBox.class, b -> true, new ArrayList<>())) names.add(box.getText().toString().substring(0, 9));
        return names;
    }

    boolean stored(Uri item) {
        // A deleted item's URI yields a cursor with no rows, so moveToFirst returns false.
        try (Cursor row = activity.getContentResolver().query(item, null, null, null, null)) {
            return row.moveToFirst();
        }
    }

    boolean shows(String text) {
        // Needs an exact full-text match; buttons count too, since Button is a TextView.
        return !find(root(), TextView.class, t -> text.contentEquals(t.getText()), new ArrayList<>()).isEmpty();
    }

    @Test
    public void listsTheAppsMediaByTypeAndPlatformNewestFirst() throws Exception {
        // A count of 3 shows that neither inserted image is listed: one has a foreign name, the
        // other sits in a foreign folder.
        assertTrue(shows("التنزيلات (3)"));
        // Newest first: the audio saved last is at the top, the video saved first at the bottom.
        assertEquals(List.of("♫  Media-", "▧  Media-", "▷  Media-"), boxes());
        click("الفيديو");
        assertEquals(List.of("▷  Media-"), boxes());
        click("كل المنصات  ▾");
        // Choosing row 1 of the platform list stores 1 in libraryFilter; under it the video
        // section is empty.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        settle();
        assertEquals(1, activity.libraryFilter);
        assertTrue(shows("لا توجد ملفات في هذا القسم."));
        // Returning to the library resets the type section but keeps the platform filter: only the
        // image saved with platform "youtube" remains, and the audio saved with an empty platform
        // is gone too.
        click("ملفاتي");
        assertEquals(List.of("▧  Media-"), boxes());
        assertTrue(first(CheckBox.class, b -> true).getText().toString().startsWith("▧  Media-youtube-"));
    }

    @Test
    public void anEmptySectionLeadsToTheLinkFieldOnHome() throws Exception {
        activity.linkInput.setText("https://x.com/a");
        click("كل المنصات  ▾");
        // Row 5 of the platform list leaves nothing in the section, which makes the empty-state
        // button appear.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        settle();
        click("الصق رابط منشور أو فيديو");
        assertEquals(0, activity.currentSection);
        assertEquals("https://x.com/a", activity.linkInput.getText().toString());
        assertTrue(activity.linkInput.hasFocus());
        assertEquals(15, activity.linkInput.getSelectionStart());
        assertTrue(shadowOf(activity.getSystemService(InputMethodManager.class)).isSoftInputVisible());
    }

    @Test
    public void eachFileOpensInItsViewer() throws Exception {
        // Tapping the video thumbnail opens a player dialog whose VideoView is given the saved
        // video's URI.
        first(ImageView.class, v -> "مشاهدة الفيديو".contentEquals(v.getContentDescription())).performClick();
        VideoView player = first(VideoView.class, v -> true);
        assertEquals(video.toString(), shadowOf(player).getVideoURIString());
        ShadowDialog.getLatestDialog().dismiss();

        // The video card comes last; its "extract text" opens the frame picker.
        List<Button> extract = find(root(), Button.class, b -> "استخراج النص".contentEquals(b.getText()), new ArrayList<>());
        extract.get(extract.size() - 1).performClick();
        Button pick = first(Button.class, b -> "استخراج النص".contentEquals(b.getText()));
        // The frame picker's own extract button stays disabled until the player reports it is
        // prepared; the test fires onPrepared by hand.
        assertFalse(pick.isEnabled());
        shadowOf(first(VideoView.class, v -> true)).getOnPreparedListener().onPrepared(null);
        assertTrue(pick.isEnabled());
        Dialog frameDialog = ShadowDialog.getLatestDialog();
        pick.performClick();
        assertFalse(frameDialog.isShowing());
        // It asks for the text's language (ImageTextTest reads the frame).
        ShadowDialog.getLatestDialog().dismiss();

        first(ImageView.class, v -> "مشاهدة الصورة".contentEquals(v.getContentDescription())).performClick();
        // The image reaches the viewer through queued work, so the drawable is read only after
        // settle.
        settle();
        ImageView shown = first(ImageView.class, v -> v.getContentDescription() != null && v.getContentDescription().toString().endsWith(".png"));
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(8, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        ShadowDialog.getLatestDialog().dismiss();

        // Registers a duration of 65,000 ms for the audio URI, which the label shows as 1:05 (65 s
        // is 1 minute 5 seconds).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, audio), new ShadowMediaPlayer.MediaInfo(65_000, 0));
        click("تشغيل");
        assertTrue(shows("0:00 / 1:05"));
        // Advancing the clock 2,100 ms moves the label to 0:02, since the seconds shown are whole
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(shows("0:02 / 1:05"));
        // Pausing swaps the button text back to play.
        click("إيقاف مؤقت");
        assertNotNull(first(Button.class, b -> "تشغيل".contentEquals(b.getText())));
        SeekBar seek = first(SeekBar.class, b -> true);
        SeekBar.OnSeekBarChangeListener tracker = shadowOf(seek).getOnSeekBarChangeListener();
        // The seek is wrapped in start and stop tracking calls, the way a drag delivers it;
        // progress is in milliseconds, so 30,000 shows as 0:30 once 300 ms have passed for the
        // label refresh.
        tracker.onStartTrackingTouch(seek);
        seek.setProgress(30_000);
        tracker.onStopTrackingTouch(seek);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(shows("0:30 / 1:05"));
    }

    @Test
    public void sharesSavesACopyAndOpensElsewhere() throws Exception {
        // The first shown share button belongs to the top card, the audio, which is why the stream
        // extra is the audio URI.
        click("مشاركة");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The app starts a chooser that wraps the ACTION_SEND intent, so the send intent is read
        // from EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(audio, send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));

        click("حفظ نسخة");
        // The image card comes first; its copy goes to the document the picker returns.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        // copySourceUri holds the image until the document picker's result arrives.
        assertEquals(image, activity.copySourceUri);
        // An empty row in the downloads collection stands as the document the picker would return.
        Uri target = activity.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, new ContentValues());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(target));
        settle();
        try (InputStream copy = activity.getContentResolver().openInputStream(target)) {
            assertArrayEquals(png, copy.readAllBytes());
        }
        assertEquals("حُفظت نسخة من الملف.", ShadowToast.getTextOfLatestToast());

        // The first external-app button is also on the image card, so the viewed URI is the image.
        click("تطبيق خارجي");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(image, view.getData());
    }

    @Test
    public void deletesOneThenTheSelection() throws Exception {
        // The first shown delete button deletes the image, as the remaining boxes show; the
        // positive button of the confirmation dialog carries out the deletion.
        click("حذف");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(shows("التنزيلات (2)"));
        assertEquals(List.of("♫  Media-", "▷  Media-"), boxes());
        assertFalse(stored(image));
        // Deleting an item that is already gone returns false.
        assertFalse(activity.fileManager.delete(new DownloadedMedia(image, "gone", "image/png", 0, false)));

        Button deleteSelected = first(Button.class, b -> "حذف المحدد".contentEquals(b.getText()));
        CheckBox box = first(CheckBox.class, b -> true);
        // Delete-selected is enabled only while at least one box is checked.
        box.setChecked(true);
        assertTrue(deleteSelected.isEnabled());
        box.setChecked(false);
        assertFalse(deleteSelected.isEnabled());
        // Select-all checks every listed box; confirming then removes both remaining files and
        // leaves the empty-state text.
        click("تحديد الكل");
        assertTrue(deleteSelected.isEnabled());
        click("حذف المحدد");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("✓  تم حذف الملفات من الجهاز.", ShadowToast.getTextOfLatestToast());
        assertTrue(shows("لا توجد ملفات في هذا القسم."));
        assertFalse(stored(video));
    }
}
