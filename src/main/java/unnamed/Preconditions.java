package unnamed;

import java.io.File;
import java.io.IOException;

/** Media file operations of the downloads (MediaExtractor, MediaCodec, MediaMuxer). */
public abstract class Preconditions {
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

    // Library-fragment role (issue 16/17): the media library's argument check (HandlerMessenger).
    public static void require(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    // Library-fragment role (issue 16/17): the muxer's supported-metadata check (DeferredWriter).
    public static boolean isSupported(MetadataEntry entry) {
        return entry instanceof Mp4TimestampMetadata || entry instanceof RotationEntry;
    }

    // Library-fragment role (issue 16/17): the emoji font provider lookup (DispatchRunnable kind 0). No emoji font
    // provider is bundled or installed here, so there is none to find.
    public static ProviderLookup findProvider(String authority) {
        return null;
    }

    // Library-fragment role (issue 14/15): AtomicFieldUpdaterHelper extends this class (the
    // resolvable future's atomic helper).
    public Preconditions(int kind) {
    }

    public abstract boolean casLast(AtomicFuture future, ListenerNode expect, ListenerNode update);

    public abstract boolean casValue(AtomicFuture future, Object expect, Object update);

    public abstract boolean casNext(AtomicFuture future, WaiterNode expect, WaiterNode update);

    public abstract void setNext(WaiterNode waiter, WaiterNode next);

    public abstract void setThread(WaiterNode waiter, Thread thread);
}
