/*
 * Converts decoded 16-bit PCM buffers into MP3 bytes with a Lame encoder and appends them to a
 * buffered output stream. The encoder is opened lazily by the first encodeBuffer call from that
 * buffer's MediaFormat, which fixes sampleRate and channelCount for the rest of the run. close
 * drains the encoder, flushes the buffered stream and then writes the encoder's final header over
 * the first bytes of the file through the FileOutputStream.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.MediaFormat;

import com.github.axet.lamejni.Lame;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class Mp3Encoder implements Encoder, AutoCloseable {

    public final BufferedOutputStream output;
    public final FileOutputStream file;

    public final int bitRate;

    public Lame lame = null;
    /**
     * Reused sample buffer that only grows; it starts empty and is enlarged to the largest buffer
     * seen.
     */
    public short[] pcmBuffer = new short[0];
    public int sampleRate;
    public int channelCount;

    public Mp3Encoder(
            BufferedOutputStream output,
            FileOutputStream file,
            int bitRate) {
        this.bitRate = bitRate;
        this.output = output;
        this.file = file;
    }

    @Override
    public void encodeBuffer(ByteBuffer decoded, MediaFormat format) throws IOException {
        if (lame == null) {
            configure(format);
            // A rejected format leaves lame unset (and channelCount 0); the buffer is skipped.
            if (lame == null) return;
        }

        // Each 16-bit sample takes two bytes: 4000 remaining bytes give 2000 samples, while a
        // single stray byte gives 0 and the buffer is skipped.
        int shortsAmount = decoded.remaining() / 2;
        if (shortsAmount == 0) {
            return;
        }

        // Samples are interleaved per channel, so a stereo buffer of 1001 samples splits a frame
        // and is dropped with a logged error.
        if (shortsAmount % channelCount != 0) {
            ErrorLog.error("Incomplete PCM frame");
            return;
        }

        if (pcmBuffer.length < shortsAmount) {
            pcmBuffer = new short[shortsAmount];
        }

        // Only the first shortsAmount slots are filled, and only those are passed to encode.
        decoded.asShortBuffer().get(pcmBuffer, 0, shortsAmount);

        byte[] buf = lame.encode(pcmBuffer, 0, shortsAmount);
        if (buf == null) {
            ErrorLog.error("MP3 encoding failed");
            return;
        }

        this.output.write(buf);
    }

    @Override
    public void close() throws IOException {
        if (lame == null) {
            return;
        }
        byte[] buf;
        try {
            // Encoding zero samples collects the encoder's remaining output; on failure the
            // encoder is still closed and cleared before the error propagates.
            buf = lame.encode(pcmBuffer, 0, 0);
        } catch (Throwable e) {
            lame.close();
            lame = null;
            throw e;
        }

        final byte[] header = lame.close();
        lame = null;

        if (buf != null) {
            this.output.write(buf);
        }
        // Flushing first pushes every buffered MP3 byte out before the file position is moved.
        this.output.flush();
        // Overwrite the start of the file with the final header bytes from the encoder.
        if (header != null && header.length > 0) {
            // The header is written only when the file already holds at least that many bytes, and
            // the position is then returned to the end.
            if (file.getChannel().size() >= header.length) {
                file.getChannel().position(0);
                file.write(header);
                file.getChannel().position(file.getChannel().size());
            }
        }
    }

    @Override
    public void configure(MediaFormat format) throws IOException {
        int formatSampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        int formatChannelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        // Counts other than 1 or 2 leave lame unset, so encodeBuffer drops the buffer.
        if (formatChannelCount < 1 || formatChannelCount > 2) {
            ErrorLog.error("Only mono and stereo audio are supported");
            return;
        }

        int pcmEncoding = AudioFormat.ENCODING_PCM_16BIT;
        if (format.containsKey(MediaFormat.KEY_PCM_ENCODING)) {
            pcmEncoding = format.getInteger(MediaFormat.KEY_PCM_ENCODING);
        }
        if (pcmEncoding != AudioFormat.ENCODING_PCM_16BIT) {
            ErrorLog.error("Unsupported decoded PCM format");
            return;
        }

        // Once opened, the encoder is never reopened; a later format with a different rate or
        // channel count is only logged and the first settings stay.
        if (lame != null) {
            if (this.sampleRate != formatSampleRate || this.channelCount != formatChannelCount) {
                ErrorLog.error("Audio format changed during conversion");
                return;
            }
            return;
        }

        this.sampleRate = formatSampleRate;
        this.channelCount = formatChannelCount;
        lame = new Lame();
        lame.open(this.channelCount, this.sampleRate, this.bitRate, 5);
    }
}
