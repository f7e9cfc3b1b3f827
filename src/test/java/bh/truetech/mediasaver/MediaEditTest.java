/*
 * Drives the app's edit actions on the image and video that LibraryTest saved, reached through My
 * files, against Robolectric's media shadows. The before step saves the media and keys every file
 * descriptor the app hands to the media framework by that file's first four bytes. Each test
 * therefore registers its tracks, metadata and codecs under the key of the copy it expects the app
 * to read. A test then opens a card's dialog through edit, drives its controls and settles the
 * looper. Last, it checks the newest MediaStore row, the toast and the cache folder;
 * TimedExtractor supplies the sample times that trim ranges are cut against.
 */
package bh.truetech.mediasaver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import unnamed.CropView;
import unnamed.MediaDownloader;
import unnamed.RangeSliderView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Edit media from My files (LibraryTest's saved video and image). The device's codecs copy their
 * input here (Robolectric's), so a frame the host hands in is its own decoded picture; the
 * extractor's samples are timed by TimedExtractor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MediaEditTest.TimedExtractor.class)
public class MediaEditTest {
    /** Robolectric's extractor hands out samples without times; here sample n is at n × 400 ms. */
    @Implements(MediaExtractor.class)
    public static class TimedExtractor extends ShadowMediaExtractor {
        /**
         * Counts the advance calls on this extractor, starting at zero, so the first sample reads
         * as time 0.
         */
        int sample;

        @Implementation
        protected boolean advance() {
            // The count is raised before delegating, so it moves even when the parent reports no
            // further sample.
            sample++;
            return super.advance();
        }

        @Implementation
        protected long getSampleTime() {
            // Times are in microseconds, as MediaExtractor reports them: sample 3 is 3 × 400 000 =
            // 1 200 000 µs, or 1.2 s.
            return sample * 400_000L;
        }
    }

    /**
     * Byte size of one 640 × 360 frame in a 4:2:0 layout at 12 bits per pixel: 640 × 360 × 3 / 2 =
     * 345 600, the decoder's buffer size.
     */
    static final int FRAME = 640 * 360 * 3 / 2;
    /**
     * The same for 426 × 240, which gives 153 360 bytes; this is the encoder's buffer size and the
     * frame size expected in a 240p output.
     */
    static final int SMALL = 426 * 240 * 3 / 2;
    /**
     * Supplies the activity, the saved media, the view search helpers and settle used throughout.
     */
    final LibraryTest library = new LibraryTest();
    MainActivity activity;

    @Before
    public void openMyFiles() throws Exception {
        library.saveMediaAndOpenMyFiles();
        activity = library.activity;
        // Files the app copied are told apart by their first bytes.
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            // Reads at absolute position 0 through the channel, so the key does not depend on the
            // descriptor's current offset; a file shorter than four bytes leaves the rest of the
            // buffer zero.
            ByteBuffer head = ByteBuffer.allocate(4);
            try {
                new FileInputStream(fd).getChannel().read(head, 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // The key is the four bytes decoded with the platform charset, which is why tests pass
            // text keys such as "SONG" or "NNNN" to DataSource.toDataSource.
            return new String(head.array());
        });
    }

    /**
     * Builds count blocks of size bytes in which block i repeats the byte first + i, so filled(3,
     * 2, 5) gives 5 5 6 6 7 7; values past 127 wrap through the byte cast. Any byte of a block
     * thus identifies its index.
     */
    static byte[] filled(int count, int size, int first) {
        byte[] data = new byte[count * size];
        for (int i = 0; i < count; i++) Arrays.fill(data, i * size, (i + 1) * size, (byte) (first + i));
        return data;
    }

    static MediaFormat audio(String mime, int chunk) {
        // Sets 44 100 Hz stereo; KEY_MAX_INPUT_SIZE gives the chunk size that buffers can be sized
        // by.
        MediaFormat format = MediaFormat.createAudioFormat(mime, 44100, 2);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, chunk);
        return format;
    }

    /** The edit dialog of the image (0) or video (1) card, with its item which chosen. */
    void edit(int card, int which) throws Exception {
        // Edit buttons are found in view order, so index 0 is the image card's and index 1 the
        // video card's.
        library.find(library.root(), Button.class, b -> "تعديل".contentEquals(b.getText()), new ArrayList<>()).get(card).performClick();
        library.settle();
        // Only the video card opens a list of actions; the image card's edit goes straight to its
        // dialog, and which is then ignored.
        if (card == 1) {
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
            library.settle();
        }
    }

    /** Probes the saved video as width × height for 4 s and opens its trim dialog; 10 frames, 10 audio chunks of 100 bytes. */
    RangeSliderView openTrim(int width, int height) throws Exception {
        // Uses the same key the descriptor transform produces for the saved video file, so the
        // metadata and tracks below apply to it.
        DataSource source = DataSource.toDataSource(activity, library.video);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + width);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + height);
        // Ten frames whose bytes run 0 through 9, timed 0 to 3.6 s by TimedExtractor.
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat("video/avc", 640, 360), filled(10, FRAME, 0));
        // Ten 100-byte audio chunks whose bytes run 100 through 109.
        ShadowMediaExtractor.addTrack(source, audio("audio/mp4a-latm", 100), filled(10, 100, 100));
        // Both codecs copy input to output unchanged, so an output frame still carries its
        // sample's fill byte.
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(FRAME, FRAME, (in, out) -> out.put(in)));
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(SMALL, SMALL, (in, out) -> out.put(in)));
        // Item 0 of the video card's action list opens the trim dialog.
        edit(1, 0);
        return library.first(RangeSliderView.class, v -> true);
    }

    static void act(RangeSliderView slider, String label) {
        for (AccessibilityNodeInfo.AccessibilityAction action : slider.createAccessibilityNodeInfo().getActionList()) {
            // Every action whose label matches is performed, once each; a label that matches
            // nothing does nothing.
            if (label.equals(String.valueOf(action.getLabel()))) slider.performAccessibilityAction(action.getId(), null);
        }
    }

    String text(TextView view) {
        return view.getText().toString();
    }

    /** The bytes of the newest item of a media collection. */
    byte[] newest(Uri collection, int expectedCount) throws IOException {
        // Sorting by _id descending puts the most recent insert first.
        try (Cursor rows = activity.getContentResolver().query(collection, new String[]{"_id"}, null, null, "_id DESC")) {
            // Checking the count also proves that no save is missing or extra, e.g. 2 after one
            // save on top of LibraryTest's video.
            assertEquals(expectedCount, rows.getCount());
            rows.moveToFirst();
            try (InputStream in = activity.getContentResolver().openInputStream(Uri.withAppendedPath(collection, rows.getString(0)))) {
                return in.readAllBytes();
            }
        }
    }

    @Test
    public void trimAndCompressSavesTheChosenRangeAtTheChosenQuality() throws Exception {
        // The video is probed as 4 s long at 640 × 360.
        RangeSliderView slider = openTrim(640, 360);
        assertEquals(4000, slider.endValue);
        assertTrue(library.shows("0:04"));
        TextView size = library.first(TextView.class, t -> text(t).startsWith("المدة: "));
        String whole = text(size);
        // One step of each moves the bounds to 0:01 and 0:03, a 2 s range.
        act(slider, "تأخير البداية");
        act(slider, "تقديم النهاية");
        assertTrue(library.shows("0:01") && library.shows("0:03"));
        // The line starting "المدة" also carries an estimate, which must change with the range.
        assertTrue(text(size).startsWith("المدة: 0:02 · ") && !text(size).equals(whole));
        Spinner quality = library.first(Spinner.class, v -> true);
        quality.setSelection(2);
        library.settle();
        assertEquals("ضغط إلى 240p", quality.getSelectedItem());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        library.settle();

        // The frames at 1.2 to 2.8 s (the 4th to 8th) at 426 × 240, then their audio.
        byte[] saved = newest(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 2);
        // The range 1000 to 3000 ms takes samples 3 to 7, at 1.2, 1.6, 2.0, 2.4 and 2.8 s. That
        // gives five frames filled 3 to 7 at the 240p size, then five 100-byte audio chunks filled
        // 103 to 107.
        byte[] expected = new byte[5 * SMALL + 500];
        System.arraycopy(filled(5, SMALL, 3), 0, expected, 0, 5 * SMALL);
        System.arraycopy(filled(5, 100, 103), 0, expected, 5 * SMALL, 500);
        assertArrayEquals(expected, saved);
        // The toast reports the size actually written.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("الدقة الفعلية: 426 × 240"));
        // Temporary trim files in the cache must be gone after a successful save.
        assertEquals(0, activity.getCacheDir().list((dir, name) -> name.startsWith("trim-")).length);
    }

    @Test
    public void cancellingTheTrimLeavesNoFile() throws Exception {
        openTrim(640, 360);
        // The save waits behind other work, so cancel comes first.
        CountDownLatch gate = new CountDownLatch(1);
        // Occupies the media executor until gate is released, so the save task queues behind this
        // task.
        activity.mediaExecutor.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Only the main looper is run, not settle, so the queued save cannot start before cancel
        // is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        library.first(Button.class, b -> "إلغاء".contentEquals(b.getText())).performClick();
        // The save is released only after cancel, so it sees the cancellation when it runs.
        gate.countDown();
        library.settle();
        assertEquals("أُلغيت معالجة الفيديو.", ShadowToast.getTextOfLatestToast());
        // A single row, the saved video alone, shows that nothing was written.
        newest(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1);
        assertEquals(0, activity.getCacheDir().list((dir, name) -> name.startsWith("trim-")).length);
    }

    @Test
    public void qualityLevelsFitTheShortSideWithAFallbackBelowTheLowest() throws Exception {
        // A portrait 4K video: the levels follow the short side, 2160.
        openTrim(2160, 3840);
        Spinner quality = library.first(Spinner.class, v -> true);
        // The list holds the original plus seven levels, from 2160p down to 240p.
        assertEquals(8, quality.getCount());
        assertEquals("الدقة الأصلية · 2160 × 3840", quality.getItemAtPosition(0));
        assertEquals("ضغط إلى 2160p · 4K", quality.getItemAtPosition(1));
        assertEquals("ضغط إلى 240p", quality.getItemAtPosition(7));
        ShadowAlertDialog.getLatestDialog().dismiss();
        // At 200 × 100 the short side, 100, is below 240p, so the list holds the original and one
        // 100p fallback.
        openTrim(200, 100);
        quality = library.first(Spinner.class, v -> true);
        assertEquals(2, quality.getCount());
        assertEquals("ضغط إلى 100p", quality.getItemAtPosition(1));
    }

    @Test
    public void trimBoundsStayInTheVideoAndApart() throws Exception {
        RangeSliderView slider = openTrim(640, 360);
        // The fifth start step stops at 3900, 100 ms under the end, and the end then cannot move
        // earlier.
        for (int i = 0; i < 5; i++) act(slider, "تأخير البداية");
        act(slider, "تقديم النهاية");
        assertEquals(3900, slider.startValue);
        assertEquals(4000, slider.endValue);
        // Five steps back take the start to 0 and no lower; the end cannot move past 4000.
        for (int i = 0; i < 5; i++) act(slider, "تقديم البداية");
        act(slider, "تأخير النهاية");
        assertEquals(0, slider.startValue);
        assertEquals(4000, slider.endValue);
    }

    @Test
    public void videoToMp3SavesItsAudioAsMp3() throws Exception {
        // The copied video (the saved one's 64 zero bytes): a video track and a second of PCM.
        DataSource copy = DataSource.toDataSource(new String(new byte[4]));
        ShadowMediaExtractor.addTrack(copy, MediaFormat.createVideoFormat("video/avc", 64, 36), new byte[4096]);
        // 44 100 × 4 bytes is one second of 16-bit stereo: 2 channels × 2 bytes per sample frame.
        ShadowMediaExtractor.addTrack(copy, audio("audio/mp4a-latm", 512), filled(1, 44100 * 4, 1));
        edit(1, 1);
        assertEquals("تم حفظ الصوت في مجلد الموسيقى · شاهد «ملفاتي»", ShadowToast.getTextOfLatestToast());
        // Expects two rows in the audio collection, the newest being the MP3.
        byte[] mp3 = newest(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 2);
        // A LAME stream starts with a frame header.
        assertEquals(0xFF, mp3[0] & 0xFF);
        // The top three bits of the second byte complete the eleven set sync bits of an MPEG audio
        // frame header.
        assertEquals(0xE0, mp3[1] & 0xE0);
    }

    @Test
    public void replacingTheAudioSavesTheVideoWithTheNewTrack() throws Exception {
        // The picked file's content is "SONG", which becomes its descriptor key.
        Uri song = MediaDownloader.saveToMediaStore(activity, activity.folderStore, "audio/mpeg", new ByteArrayInputStream("SONG".getBytes()), "");
        // Copies are told apart by content: the video, the MP3 picked, and the AAC the app encoded from it.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(new String(new byte[4])), MediaFormat.createVideoFormat("video/avc", 64, 36), filled(1, 3000, 'V'));
        // Uses the same key as the video track above, so the copied video offers a 'V' video track
        // and its original 'O' audio.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(new String(new byte[4])), audio("audio/mp4a-latm", 512), filled(1, 1024, 'O'));
        // The picked MP3's track, under its own content key.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("SONG"), audio("audio/mpeg", 512), filled(1, 2048, 'N'));
        // Keyed "NNNN", the first four bytes of a file that starts with the picked track's 'N'
        // sample.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("NNNN"), audio("audio/mp4a-latm", 4096), filled(1, 2048, 'N'));

        // Item 2 of the video actions opens the replace-audio dialog; cancelling it must leave no
        // chosen replacement.
        edit(1, 2);
        library.click("إلغاء");
        assertNull(activity.replacementUri);
        edit(1, 2);
        library.click("اختيار ملف");
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("audio/*", picker.getType());
        // Delivering the picker's result with the saved song's URI starts the replacement.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(song));
        library.settle();

        // The video sample followed by the new audio alone; no 'O' bytes from the original track
        // remain.
        byte[] expected = new byte[3000 + 2048];
        Arrays.fill(expected, 0, 3000, (byte) 'V');
        Arrays.fill(expected, 3000, expected.length, (byte) 'N');
        assertArrayEquals(expected, newest(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 2));
        assertEquals("تم الحفظ · شاهد «ملفاتي»", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cropSavesTheFramedPartAtTheChosenRatio() throws Exception {
        // The image card's edit opens the crop dialog directly.
        edit(0, 0);
        CropView crop = library.first(CropView.class, v -> true);
        // Selects ratio position 1; the saved result below is square.
        library.first(Spinner.class, v -> true).setSelection(1);
        library.settle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        library.settle();
        // Expects four image rows, the newest being the crop.
        byte[] jpeg = newest(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 4);
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(1080, saved.getWidth());
        assertEquals(1080, saved.getHeight());
        // The dialog's working bitmap is recycled once the save is done.
        assertTrue(crop.bitmap.isRecycled());
    }

    void drag(CropView crop, float fromX, float fromY, float toX, float toY) {
        // All three events share one timestamp; only their positions matter to the view.
        long now = SystemClock.uptimeMillis();
        crop.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        crop.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
        crop.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void cropFrameKeepsItsRatioUnlessFree() {
        // Attaching the view to a parent and laying it out at 400 × 300 gives it the size from
        // which the frame is placed.
        CropView crop = new CropView(activity, Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        new FrameLayout(activity).addView(crop);
        crop.layout(0, 0, 400, 300);
        // The first frame is 240 × 300 (4:5) at full height, centred: (400 − 240) / 2 = 80.
        assertEquals("RectF(80.0, 0.0, 320.0, 300.0)", crop.frame.toString());
        crop.setRatio(1);
        // Square: 300 × 300, centred at (400 − 300) / 2 = 50.
        assertEquals("RectF(50.0, 0.0, 350.0, 300.0)", crop.frame.toString());
        // The bottom-right corner dragged in: the top-left stays, the frame stays square.
        drag(crop, 350, 300, 250, 150);
        assertEquals("RectF(50.0, 0.0, 200.0, 150.0)", crop.frame.toString());
        // Free: the same drag takes the finger's shape; then the frame moves within the image.
        crop.setRatio(2);
        drag(crop, 200, 150, 300, 200);
        assertEquals("RectF(50.0, 0.0, 300.0, 200.0)", crop.frame.toString());
        drag(crop, 100, 100, 0, 300);
        // Moving by (−100, +200) gives (−50, 200, 200, 400), which is shifted back inside the
        // image: left to 0 and bottom to 300, keeping the 250 × 200 size.
        assertEquals("RectF(0.0, 100.0, 250.0, 300.0)", crop.frame.toString());
    }
}
