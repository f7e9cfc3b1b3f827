package unnamed;

import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

/** Encodes decoded 16-bit PCM into a file; configure takes the format of the first buffer. */
public interface Encoder {
    void configure(MediaFormat format) throws IOException;

    void encodeBuffer(ByteBuffer pcm, MediaFormat format) throws IOException;

    // QueueAction finishes the encoder inside run() (no IOException there), AacAudioEncoder's finish() throws IOException; a thrown type variable serves both.
    default <E extends Exception> void finish() throws E {
    }
}
