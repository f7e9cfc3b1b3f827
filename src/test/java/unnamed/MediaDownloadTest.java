/*
 * Robolectric tests of the download steps: MediaDownloader's format selectors and progress,
 * DownloadTask's carousel fallback, and the parsing and bucketing of yt-dlp format lists. Before
 * each test, installEngine writes a Python script at the app's engine path. The script appends its
 * argument list to engine.log, prints two progress lines, and writes a small MP4 header to its -o
 * path. Tests read that log to check what the downloader passed. Tracks are registered with
 * ShadowMediaExtractor under the "media" data source, and MediaStore rows get output streams,
 * before any download is started.
 */
package unnamed;

import android.content.Context;
import android.media.MediaFormat;
import android.net.Uri;
import android.provider.MediaStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import bh.truetech.mediasaver.DownloadService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The download steps after the link's analysis: the engine's selectors and progress, the MP3
 * conversion, and the format rules. The engine here is a small script at the app's engine path
 * that logs its arguments, prints progress and writes its -o file; the host hands in the tracks
 * every opened file has, as a device's media framework would read them.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaDownloadTest {
    /**
     * The Robolectric application; every cache, files and preferences path below hangs off it.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Percent values in the order the listener received them, so a test can compare the whole
     * sequence at once.
     */
    private final List<Integer> progress = new ArrayList<>();
    private final ProgressListener listener = (percent, message) -> progress.add(percent);
    private File log;

    @Before
    public void installEngine() throws IOException {
        // Each engine run appends one line here, so a test with several runs finds them in call
        // order.
        log = new File(context.getCacheDir(), "engine.log");
        File engine = new File(context.getNoBackupFilesDir(), "youtubedl-android/yt-dlp/yt-dlp");
        // The nested engine folders don't exist in a fresh sandbox, and writeString fails without
        // them.
        engine.getParentFile().mkdirs();
        // The progress prints end in a carriage return, not a newline. The trailing empty string
        // gives the script a final newline.
        Files.writeString(engine.toPath(), String.join("\n",
                "import sys",
                "a = sys.argv[1:]",
                "open('" + log + "', 'a').write(' '.join(a) + '\\n')",
                "print('[download]   0.0% of 1.00KiB at Unknown B/s ETA Unknown', end='\\r')",
                "print('[download]  42.5% of 1.00KiB at 1.00KiB/s ETA 00:01', end='\\r')",
                "open(a[a.index('-o') + 1], 'wb').write(b'\\0\\0\\0\\x18ftypisom' + bytes(4096))", ""));
        // The daily engine check has just run.
        context.getSharedPreferences("engine", 0).edit().putLong("lastCheck", System.currentTimeMillis()).commit();
        // Maps every descriptor and offset to "media", so each file opened through a descriptor
        // reads the tracks registered under that name.
        DataSource.setFileDescriptorTransform((fd, offset) -> "media");
    }

    /**
     * AAC at 44100 Hz with the given channel count. Six channels builds the track the conversion
     * must refuse.
     */
    private static MediaFormat audio(int channels) {
        MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, channels);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channels);
        return format;
    }

    /**
     * Takes the log's last line, splits it on spaces, and returns the argument after -f, or null
     * when there is none. Selectors contain no spaces, so the split keeps them whole.
     */
    private String lastSelector() throws IOException {
        List<String> runs = Files.readAllLines(log.toPath());
        String[] args = runs.get(runs.size() - 1).split(" ");
        for (int i = 0; i < args.length; i++) if (args[i].equals("-f")) return args[i + 1];
        return null;
    }

    @Test
    public void audioIsDownloadedAndSavedAsARealMp3OfTheRightLength() throws Exception {
        // One second of a 440 Hz stereo tone, as the decoder hands out the track's PCM.
        ByteBuffer pcm = ByteBuffer.allocate(44100 * 4).order(ByteOrder.LITTLE_ENDIAN);
        // 44100 frames of two 16-bit samples each, 4 bytes per frame, which fills the 176400-byte
        // buffer exactly.
        for (int i = 0; i < 44100; i++) {
            // Amplitude 8000 out of 32767. At i = 25 the angle is about 1.567 rad, so the sample
            // is about 8000.
            short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 44100.0));
            pcm.putShort(s).putShort(s);
        }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("media"), audio(2), pcm.array());
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The first audio row the save inserts; its bytes land in saved.
        shadowOf(context.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/1"), saved);

        MediaDownloader.downloadMedia(context, new DownloadRequest(context, (byte) 2),
                "https://www.tiktok.com/@a/video/1", true, 0, "140", 128, 1, listener);

        // The requested id "140" comes first. Then come fallbacks: m4a with at most two channels,
        // any m4a, mp4 audio, best mp4, and any best audio.
        assertEquals("140/ba[ext=m4a][audio_channels<=2]/ba[ext=m4a]/ba[ext=mp4]/b[ext=mp4]/ba", lastSelector());
        // The engine's 0.0% line is reported as -1 and 42.5% is truncated to 42. One more -1
        // follows after the engine exits.
        assertEquals(List.of(-1, 42, -1), progress);
        // LAME decodes the saved file back to exactly one second: its tag frame marks the padding.
        File mp3 = new File(context.getCacheDir(), "saved.mp3");
        Files.write(mp3.toPath(), saved.toByteArray());
        File wav = new File(context.getCacheDir(), "decoded.wav");
        // Needs the lame command on the path; exit status 0 means the decode succeeded.
        assertEquals(0, new ProcessBuilder("lame", "--quiet", "--decode", mp3.getPath(), wav.getPath()).start().waitFor());
        // A 44-byte WAV header plus 44100 × 4 bytes is 176444, so encoder delay and padding were
        // not decoded as extra samples.
        assertEquals(44 + 44100 * 4, wav.length());
    }

    @Test
    public void videoSelectorsFollowThePlatformHeightAndChosenFormat() throws Exception {
        DataSource media = DataSource.toDataSource("media");
        // A 720p video track plus a stereo track, so every saved file holds both streams.
        ShadowMediaExtractor.addTrack(media, MediaFormat.createVideoFormat("video/avc", 1280, 720), new byte[4096]);
        ShadowMediaExtractor.addTrack(media, audio(2), new byte[4096]);
        // One row per download in this test: three calls, ids 1 to 3.
        for (int id = 1; id <= 3; id++) {
            Uri row = Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/" + id);
            shadowOf(context.getContentResolver()).registerOutputStream(row, new ByteArrayOutputStream());
        }
        DownloadRequest storage = new DownloadRequest(context, (byte) 2);
        MediaDownloader.setPreferredHeight(context, 360);
        // The explicit height 720 overrides the preferred 360, and video-only streams are tried
        // before combined ones.
        MediaDownloader.downloadMedia(context, storage, "https://www.youtube.com/watch?v=a", false, 720, null, 0, 1, listener);
        assertEquals("bv*[ext=mp4][height<=720]/b[ext=mp4][height<=720]", lastSelector());
        MediaDownloader.downloadMedia(context, storage, "https://www.tiktok.com/@a/video/1", false, 0, null, 0, 1, listener);
        // With height 0, the preferred 360 applies. Each of combined and video-only is bounded
        // first by height, then by width.
        assertEquals("b[ext=mp4][height<=360]/b[ext=mp4][width<=360]/bv*[ext=mp4][height<=360]/bv*[ext=mp4][width<=360]", lastSelector());
        MediaDownloader.downloadMedia(context, storage, "https://www.tiktok.com/@a/video/1", false, 0, "hd-1", 0, 1, listener);
        // A chosen format id replaces the whole selector.
        assertEquals("hd-1", lastSelector());
    }

    @Test
    public void rejectedAudioFormatFailsTheConversionInsteadOfDividingByZero() throws Exception {
        // A six-channel track of 6144 bytes. The 16-byte m4a file's content doesn't matter, since
        // every descriptor reads "media".
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("media"), audio(6), new byte[12 * 512]);
        File m4a = new File(context.getCacheDir(), "a.m4a");
        Files.write(m4a.toPath(), new byte[16]);
        // The refused format surfaces as an IOException from the conversion.
        assertThrows(IOException.class, () -> Preconditions.convertToMp3(m4a, new File(context.getCacheDir(), "a.mp3"), 128));
        // The AAC encoder (a replaced video's audio) skips it too and encodes nothing.
        File aac = new File(context.getCacheDir(), "a-aac.m4a");
        Preconditions.convertToAac(m4a, aac);
        // Zero length holds whether the output file is empty or was never created.
        assertEquals(0, aac.length());
    }

    @Test
    public void formatsAreFilteredByPlatformAndAudioBucketed() throws Exception {
        JSONObject json = new JSONObject("{'title':'T','formats':["
                + "{'format_id':'18','ext':'mp4','vcodec':'avc1','acodec':'mp4a','width':640,'height':360,'filesize':1000},"
                + "{'format_id':'137','ext':'mp4','vcodec':'avc1','acodec':'none','width':1920,'height':1080,'filesize':5000},"
                + "{'format_id':'sb0','ext':'mp4','vcodec':'avc1','acodec':'none','width':160,'height':90,'protocol':'mhtml'},"
                + "{'format_id':'bad id','ext':'mp4','vcodec':'avc1','acodec':'mp4a','width':720,'height':1280},"
                + "{'format_id':'251','ext':'webm','vcodec':'none','acodec':'opus','abr':130},"
                + "{'format_id':'140','ext':'m4a','vcodec':'none','acodec':'mp4a','abr':129.5,'filesize':300},"
                + "{'format_id':'139','ext':'m4a','vcodec':'none','acodec':'mp4a','abr':48},"
                + "{'format_id':'250','ext':'webm','vcodec':'none','acodec':'opus','abr':70},"
                + "{'format_id':'600','ext':'webm','vcodec':'none','acodec':'opus','abr':35}]}");
        // For this platform only "18" survives. "bad id" has both streams but is dropped, 137 is
        // video-only, and sb0 is mhtml.
        Strings other = Strings.parseYtDlpFormats(json, "tiktok");
        assertEquals(1, other.videoFormats.size());
        assertEquals("18", ((VideoFormat) other.videoFormats.get(0)).id);
        Strings youtube = Strings.parseYtDlpFormats(json, "youtube");
        VideoFormat best = (VideoFormat) youtube.videoFormats.get(0);
        assertEquals("137", best.id);
        assertEquals(1080, best.height);
        // The video's 5000 plus 300 from format 140, the audio it would be paired with.
        assertEquals(5000 + 300, best.size);
        List<String> audio = new ArrayList<>();
        for (Object option : youtube.audioFormats) audio.add(((AudioOption) option).formatId + "@" + ((AudioOption) option).quality);
        // Abr 129.5 lands at 128, 70 at 64, and 48 at 48. The opus formats at 130 and 35 yield no
        // entry, and the list runs from high to low.
        assertEquals(List.of("140@128", "250@64", "139@48"), audio);
    }

    @Test
    public void carouselVideosWithoutAWorkingUrlAreTheEnginesPlaylistItems() throws Exception {
        DataSource media = DataSource.toDataSource("media");
        ShadowMediaExtractor.addTrack(media, MediaFormat.createVideoFormat("video/avc", 1280, 720), new byte[4096]);
        ShadowMediaExtractor.addTrack(media, audio(2), new byte[4096]);
        for (int id = 1; id <= 2; id++) {
            shadowOf(context.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/" + id), new ByteArrayOutputStream());
        }
        // A created service gives the task a real service context and the shared recentCache.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // Item 2's direct URL fails; item 3 has none.
        new DownloadTask(service, null, new ArrayList<>(List.of(2, 3)), "instagram", true, "job5", new ArrayList<>(List.of("https://video.fbcdn.net/gone.mp4", "")),
                "https://www.instagram.com/p/Post1/", 720, false, null, 256, "").run();
        // The failed direct URL and the empty one each send their item to the engine as a separate
        // run, item 2 first.
        List<String> runs = Files.readAllLines(log.toPath());
        assertTrue(runs.get(0).startsWith("--playlist-items 2 "));
        assertTrue(runs.get(1).startsWith("--playlist-items 3 "));
        // Both items end up saved under the job id, one uri each.
        assertEquals(2, ((DownloadResult) DownloadService.recentCache.get("job5")).uris.size());
    }
}
