package unnamed;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/** Media file operations of the downloads (MediaExtractor, MediaCodec, MediaMuxer). */
public abstract class Preconditions {
    /** Decodes the first audio track of audio to PCM and encodes it as MP3 at kbps. */
    public static void convertToMp3(File audio, File mp3, int kbps) throws IOException {
        try (FileOutputStream file = new FileOutputStream(mp3)) {
            BufferedOutputStream output = new BufferedOutputStream(file);
            Mp3Encoder encoder = new Mp3Encoder(output, file, kbps);
            decodeAudio(audio, encoder);
            encoder.close();
            output.flush();
            if (mp3.length() == 0) Logger.malformed("No audio encoded");
        }
    }

    /** Decodes the first audio track of audio to PCM and encodes it as AAC in an MP4 file. */
    public static void convertToAac(File audio, File m4a) throws IOException {
        try (AacAudioEncoder encoder = new AacAudioEncoder(m4a)) {
            decodeAudio(audio, encoder);
            encoder.finish();
        }
    }

    /** Decodes the first audio track of audio and hands its PCM to encoder. */
    public static void decodeAudio(File audio, Encoder encoder) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec decoder = null;
        try (FileInputStream input = new FileInputStream(audio)) {
            extractor.setDataSource(input.getFD());
            int track = findTrack(extractor, "audio/");
            if (track < 0) Logger.malformed("No audio track");
            extractor.selectTrack(track);
            MediaFormat format = extractor.getTrackFormat(track);
            decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            decoder.configure(format, null, null, 0);
            decoder.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            while (true) {
                if (!inputDone) {
                    int in = decoder.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        int size = extractor.readSampleData(decoder.getInputBuffer(in), 0);
                        inputDone = size < 0;
                        decoder.queueInputBuffer(in, 0, Math.max(size, 0), inputDone ? 0 : extractor.getSampleTime(),
                                inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                        extractor.advance();
                    }
                }
                int out = decoder.dequeueOutputBuffer(info, 10000);
                if (out < 0) continue;
                ByteBuffer pcm = decoder.getOutputBuffer(out);
                pcm.position(info.offset).limit(info.offset + info.size);
                // The decoder's format, not the track's: HE-AAC tracks report half the rate.
                encoder.encodeBuffer(pcm, decoder.getOutputFormat());
                decoder.releaseOutputBuffer(out, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) break;
            }
        } finally {
            if (decoder != null) decoder.release();
            extractor.release();
        }
    }

    public static boolean hasAudioTrack(File media) throws IOException {
        return audioType(media) != null;
    }

    /** The MIME type of the first audio track of media, or null. */
    public static String audioType(File media) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        try (FileInputStream input = new FileInputStream(media)) {
            extractor.setDataSource(input.getFD());
            int track = findTrack(extractor, "audio/");
            return track < 0 ? null : extractor.getTrackFormat(track).getString(MediaFormat.KEY_MIME);
        } finally {
            extractor.release();
        }
    }

    public static void mergeAudioVideo(File video, File audio, File output) throws IOException {
        if (!hasAudioTrack(audio)) Logger.malformed("No audio track");
        remux(video, audio, output, false);
    }

    /** Rewrites media as MP4, taking the audio track from audioSource when it is not null. */
    public static void remux(File media, File audioSource, File output, boolean audioOnly) throws IOException {
        MediaMuxer muxer = new MediaMuxer(output.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        try {
            // Each copy reads one track through its own extractor; the muxer takes them in turn.
            List<Runnable> copies = new ArrayList<>();
            if (!audioOnly && !addTrack(muxer, media, "video/", copies)) Logger.malformed("No video track");
            if (audioSource != null && !addTrack(muxer, audioSource, "audio/", copies)) Logger.malformed("No audio track");
            muxer.start();
            for (Runnable copy : copies) copy.run();
            muxer.stop();
        } finally {
            muxer.release();
        }
    }

    /** The first track whose type starts with mimePrefix, or -1. */
    public static int findTrack(MediaExtractor extractor, String mimePrefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) return i;
        }
        return -1;
    }

    /** Adds the first track of source whose type starts with mimePrefix and queues its copy. */
    private static boolean addTrack(MediaMuxer muxer, File source, String mimePrefix, List<Runnable> copies) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        FileInputStream input = new FileInputStream(source);
        extractor.setDataSource(input.getFD());
        int track = findTrack(extractor, mimePrefix);
        if (track < 0) {
            extractor.release();
            input.close();
            return false;
        }
        MediaFormat format = extractor.getTrackFormat(track);
        int target = muxer.addTrack(format);
        extractor.selectTrack(track);
        copies.add(() -> {
            ByteBuffer buffer = ByteBuffer.allocateDirect(format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                    ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 1 << 20);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            try (input) {
                for (int size; (size = extractor.readSampleData(buffer, 0)) >= 0; extractor.advance()) {
                    int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    info.set(0, size, extractor.getSampleTime(), flags);
                    muxer.writeSampleData(target, buffer, info);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } finally {
                extractor.release();
            }
        });
        return true;
    }

    // The media library's argument check (HandlerMessenger).
    public static void require(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    // The muxer's supported-metadata check (DeferredWriter).
    public static boolean isSupported(MetadataEntry entry) {
        return entry instanceof Mp4TimestampMetadata || entry instanceof RotationEntry;
    }

    // The emoji font provider lookup (DispatchRunnable kind 0). No emoji font
    // provider is bundled or installed here, so there is none to find.
    public static ProviderLookup findProvider(String authority) {
        return null;
    }

    // AtomicFieldUpdaterHelper extends this class (the
    // resolvable future's atomic helper).
    public Preconditions(int kind) {
    }

    public abstract boolean casLast(AtomicFuture future, ListenerNode expect, ListenerNode update);

    public abstract boolean casValue(AtomicFuture future, Object expect, Object update);

    public abstract boolean casNext(AtomicFuture future, WaiterNode expect, WaiterNode update);

    public abstract void setNext(WaiterNode waiter, WaiterNode next);

    public abstract void setThread(WaiterNode waiter, Thread thread);
}
