/*
 * Drives a real MainActivity in Robolectric with native graphics to check text reading end to end.
 * picture() draws a test image, png() encodes it, and document() serves those bytes under a fresh
 * content URI. Both picking a file and calling chooseImageLanguage open a language dialog. read()
 * answers that dialog and returns the result dialog's text view. settle() lets the work cross
 * between the activity's media executor and the main looper before the assertions run. start()
 * builds a new activity before each test, so no test sees another's state.
 */
package bh.truetech.mediasaver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import unnamed.MediaDownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Text extraction (Tesseract over Debian's libtesseract) from a picked image and from a video frame. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageTextTest {
    static final String ARABIC = "مرحبا بالعالم";
    MainActivity activity;
    int files;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A white picture with one line of black text, as the device would decode it. */
    static Bitmap picture(String text) {
        // A 640 by 120 canvas holds one line at text size 40. The baseline sits at y 75 and the
        // text starts 20 pixels in from the left.
        Bitmap bitmap = Bitmap.createBitmap(640, 120, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(40);
        canvas.drawText(text, 20, 75, paint);
        return bitmap;
    }

    /** A document the file picker could return, holding bytes. */
    Uri document(byte[] bytes) {
        Uri uri = Uri.parse("content://picker/document/" + ++files);
        // The shadow content resolver returns these bytes when the activity opens the URI, as if
        // the picker had supplied a real file.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        return uri;
    }

    static byte[] png(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture(text).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    void settle() throws Exception {
        // Each round waits for an empty task on mediaExecutor and then runs the pending
        // main-looper messages. Work that moves between the two several times, such as decode,
        // read and show, can then finish within three rounds.
        for (int i = 0; i < 3; i++) {
            activity.mediaExecutor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    <T extends View> T first(View root, Class<T> type, Predicate<T> test) {
        // Takes the first element of the list find returns, so no match throws
        // IndexOutOfBoundsException and fails the test.
        return LibraryTest.find(root, type, test, new ArrayList<>()).get(0);
    }

    /** In the language dialog: picks the language, starts; the result dialog's text once it is read. */
    TextView read(String language) throws Exception {
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Checks that the latest dialog is the language chooser before clicking in it.
        assertEquals("لغة النص", shadowOf(chooser).getTitle().toString());
        first(chooser.getWindow().getDecorView(), RadioButton.class, b -> language.contentEquals(b.getText())).performClick();
        chooser.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // After settling, the latest alert dialog is the result dialog. Its custom view is a
        // ScrollView whose first child is the text view.
        return (TextView) ((ScrollView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0);
    }

    String title() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void readsThePickedImageAndCopiesTheText() throws Exception {
        first(activity.getWindow().getDecorView(), Button.class, b -> "اختيار ملف".contentEquals(b.getText())).performClick();
        // The click starts the picker for a result, and the test returns the picked URI itself
        // through receiveResult.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        Uri picked = document(png("Hello World 42"));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(List.of(picked), activity.selectedFiles);
        assertEquals("تم اختيار الملف.", activity.messageText.getText().toString());
        Button extract = first(activity.getWindow().getDecorView(), Button.class, b -> "استخراج النص".contentEquals(b.getText()));
        assertTrue(extract.isEnabled());
        extract.performClick();

        TextView text = read("الإنجليزية");
        assertEquals("Hello World 42", text.getText().toString());
        assertEquals("النص المستخرج · اضغط للنسخ", title());
        text.performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // Tapping the result text puts it on the clipboard as the first clip item, and a toast
        // confirms the copy.
        assertEquals("Hello World 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("نُسخ النص", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readsTheFrameWhereTheVideoWasPaused() throws Exception {
        MediaStoreHost.install();
        // Sixty-four zero bytes are saved as an mp4 through the installed MediaStoreHost. They are
        // never decoded, because the frame comes from the shadow retriever.
        Uri video = MediaDownloader.saveToMediaStore(activity, activity.folderStore, "video/mp4", new ByteArrayInputStream(new byte[64]), "tiktok");
        // The host's frame grabber holds this frame at 2.5 s.
        ShadowMediaMetadataRetriever.addFrame(activity, video, 2_500_000L, picture(ARABIC));
        first(activity.getWindow().getDecorView(), Button.class, b -> "ملفاتي".contentEquals(b.getText())).performClick();
        settle();
        first(activity.getWindow().getDecorView(), Button.class, b -> "استخراج النص".contentEquals(b.getText())).performClick();
        View frameDialog = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        VideoView player = first(frameDialog, VideoView.class, v -> true);
        // Calls the prepared listener the app registered, with a null player, as the player would
        // once the video is ready.
        shadowOf(player).getOnPreparedListener().onPrepared(null);
        // 2500 ms matches the frame registered at 2,500,000 microseconds, so reading at this
        // position finds the Arabic text.
        player.seekTo(2500);
        first(frameDialog, Button.class, b -> "استخراج النص".contentEquals(b.getText())).performClick();

        assertEquals(ARABIC, read("العربية").getText().toString());
    }

    @Test
    public void theChosenLanguageIsTheOneRead() throws Exception {
        Uri arabic = document(png(ARABIC));
        activity.chooseImageLanguage(arabic, -1L);
        // Arabic is chosen first in the Arabic UI.
        assertTrue(first(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), RadioButton.class, b -> "العربية".contentEquals(b.getText())).isChecked());
        // With English chosen, the Arabic image must not come back as the Arabic text, which shows
        // the choice reaches the reader.
        assertNotEquals(ARABIC, read("الإنجليزية").getText().toString());
        activity.chooseImageLanguage(document(png(ARABIC + " 2024")), -1L);
        // Mixed Arabic text and digits are read in full with the combined language option.
        assertEquals(ARABIC + " 2024", read("العربية والإنجليزية").getText().toString());
    }

    @Test
    public void noTextOrNoImageSaysSoInTheDialog() throws Exception {
        // An empty string draws a blank white picture, which gives the no-text message rather than
        // an error.
        activity.chooseImageLanguage(document(png("")), -1L);
        assertEquals("لم يظهر نص واضح في الصورة.", read("العربية").getText().toString());

        // Bytes that are not an image give the open-failure text, and the dialog title changes to
        // the failure title.
        activity.chooseImageLanguage(document("not a picture".getBytes()), -1L);
        assertEquals("تعذّر فتح الملف.", read("العربية").getText().toString());
        assertEquals("تعذّر استخراج النص.", title());
        // Failures of the native engine come with several lines; the dialog shows the first.
        assertEquals("Unable to load library 'tesseract':", MainActivity.cleanMessage(" Unable to load library 'tesseract':\nlibtesseract.so: cannot open\n"));
        // A null message becomes an empty string.
        assertEquals("", MainActivity.cleanMessage(null));
    }
}
