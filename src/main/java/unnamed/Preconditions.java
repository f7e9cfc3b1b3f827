package unnamed;

import java.io.File;
import java.io.IOException;

/** Media file operations of the downloads (MediaExtractor, MediaCodec, MediaMuxer). */
public class Preconditions {
    public static void convertToMp3(File audio, File mp3, int kbps) throws IOException {
        throw new UnsupportedOperationException("TODO(#4)");
    }

    public static boolean hasAudioTrack(File media) throws IOException {
        throw new UnsupportedOperationException("TODO(#4)");
    }

    public static void mergeAudioVideo(File video, File audio, File output) throws IOException {
        throw new UnsupportedOperationException("TODO(#4)");
    }

    /** Rewrites media as MP4, taking the audio track from audioSource when it is not null. */
    public static void remux(File media, File audioSource, File output, boolean audioOnly) throws IOException {
        throw new UnsupportedOperationException("TODO(#4)");
    }
}
