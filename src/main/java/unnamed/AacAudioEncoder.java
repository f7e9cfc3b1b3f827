/*
 * Encodes 16-bit PCM audio into AAC with a MediaCodec encoder and writes the result into an MPEG-4
 * file through MediaMuxer. The first encodeBuffer call builds the encoder from the PCM format.
 * Each buffer is then cut into whole-frame chunks, queued with timestamps taken from the running
 * sample count, and followed by a non-blocking drain. drainEncoder adds the track and starts the
 * muxer when the output format first appears, then writes the encoded samples. finish queues end
 * of stream and drains until it arrives before stopping the muxer, and close releases both
 * objects, so calls run encodeBuffer, then finish, then close.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class AacAudioEncoder implements Encoder, AutoCloseable {
    public final MediaMuxer muxer;
    /**
     * Reused by every dequeueOutputBuffer call; it describes the buffer just dequeued and is
     * handed to writeSampleData as is.
     */
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    public MediaCodec encoder;
    public int sampleRate;
    public int channelCount;
    /**
     * Frames queued so far, one per sample instant across all channels; timestamps derive from it,
     * e.g. 44100 frames at 44100 Hz puts the next chunk at 1,000,000 µs.
     */
    public long totalSamples;
    /**
     * Stays -1 until the first output format change; a non-negative value also means the muxer has
     * been started.
     */
    public int audioTrackIndex = -1;
    /**
     * Set once a released output buffer carried the end-of-stream flag; it ends the loops in
     * drainEncoder and finish.
     */
    public boolean outputEnded;

    public AacAudioEncoder(File outputFile) throws IOException {
        muxer = new MediaMuxer(outputFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    @Override
    public final void encodeBuffer(ByteBuffer pcmBuffer, MediaFormat pcmFormat) throws IOException {
        if (encoder == null) {
            configure(pcmFormat);
            // A rejected format leaves encoder unset (and channelCount 0); the buffer is skipped.
            if (encoder == null) return;
        }
        // 16-bit samples, so one frame is two bytes per channel
        int frameBytes = channelCount * 2;
        // The whole buffer must be frame-aligned, e.g. stereo (4-byte frames) with 4098 bytes
        // leaves 2 over, so nothing from it is queued.
        int remainder = pcmBuffer.remaining() % frameBytes;
        if (remainder != 0) {
            ErrorLog.warn("Incomplete audio frame");
        } else {
            while (pcmBuffer.hasRemaining()) {
                int inputIndex = dequeueInputIndex();
                ByteBuffer inputBuffer = encoder.getInputBuffer(inputIndex);
                if (inputBuffer == null) {
                    ErrorLog.warn("Missing AAC input buffer");
                    // The unread rest of pcmBuffer is left unconsumed.
                    break;
                }
                ((Buffer) inputBuffer).clear();
                int length = Math.min(inputBuffer.remaining(), pcmBuffer.remaining());
                // Trims to whole frames, e.g. 4097 bytes of room with stereo input gives 4096.
                length -= length % frameBytes;
                if (length != 0) {
                    // The limit is narrowed so put copies exactly length bytes and advances
                    // pcmBuffer's position; restoring it leaves the rest for the next pass.
                    int originalLimit = pcmBuffer.limit();
                    ((Buffer) pcmBuffer).limit(pcmBuffer.position() + length);
                    inputBuffer.put(pcmBuffer);
                    ((Buffer) pcmBuffer).limit(originalLimit);
                    // Microsecond timestamp of the chunk's first frame, multiplied before dividing
                    // to keep precision: 22050 earlier frames at 44100 Hz give 500000.
                    encoder.queueInputBuffer(inputIndex, 0, length, totalSamples * 1000000L / sampleRate, 0);
                    totalSamples = totalSamples + (length / frameBytes);
                    drainEncoder(0L);
                } else {
                    // Reached only when the codec buffer is smaller than one frame, since
                    // pcmBuffer's remainder is a positive multiple of frameBytes.
                    ErrorLog.warn("AAC input buffer is too small");
                    break;
                }
            }
        }
    }

    public final void drainEncoder(long timeout) throws IOException {
        while (!outputEnded) {
            int outputIndex = encoder.dequeueOutputBuffer(bufferInfo, timeout);
            // No output yet ends the drain. Once the format is known, the track is added and the
            // muxer started here, which must happen before any writeSampleData. A second format
            // change stops draining.
            if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                break;
            }
            if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (audioTrackIndex >= 0) {
                    ErrorLog.warn("The AAC output changed");
                    break;
                }
                audioTrackIndex = muxer.addTrack(encoder.getOutputFormat());
                muxer.start();
                continue;
            }
            // Other negative status codes are skipped and the dequeue is retried.
            if (outputIndex < 0) {
                continue;
            }
            try {
                // Empty and codec-config buffers are not written; the muxer gets the configuration
                // through the format passed to addTrack.
                if (bufferInfo.size > 0 && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    ByteBuffer outputBuffer = encoder.getOutputBuffer(outputIndex);
                    if (outputBuffer == null || audioTrackIndex < 0) {
                        throw new IOException("Missing AAC output");
                    }
                    muxer.writeSampleData(audioTrackIndex, outputBuffer, bufferInfo);
                }
                // Checked even for empty buffers, because the end-of-stream buffer may carry no
                // data.
                outputEnded = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            } finally {
                // The buffer goes back to the codec even when the write or the missing-output
                // check throws.
                encoder.releaseOutputBuffer(outputIndex, false);
            }
        }
    }

    public final void finish() throws IOException {
        // With no encoder or no queued samples, end of stream is never sent and the muxer is not
        // stopped.
        if (encoder == null || totalSamples == 0L) {
            ErrorLog.warn("No audio to encode");
            return;
        }
        // End of stream is an empty input buffer stamped at the time just past the last queued
        // sample.
        encoder.queueInputBuffer(dequeueInputIndex(), 0, 0, totalSamples * 1000000L / sampleRate, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        // At most 500 drains, each of whose dequeues waits up to 10 ms.
        for (int i = 0; !outputEnded; i++) {
            if (i >= 500) {
                break;
            }
            drainEncoder(10000L);
        }
        // The muxer is stopped only when end of stream arrived and a track exists; otherwise only
        // a warning is logged and close still releases it.
        if (outputEnded && audioTrackIndex >= 0) {
            muxer.stop();
            return;
        }
        ErrorLog.warn("AAC encoder output timed out");
    }

    @Override
    public final void configure(MediaFormat format) throws IOException {
        int nextSampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        int nextChannelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        // Mono and stereo only, matching the two-bytes-per-channel frame size used in encodeBuffer.
        if (nextChannelCount < 1 || nextChannelCount > 2) {
            ErrorLog.warn("Only mono and stereo audio are supported");
            return;
        }
        // A format without a PCM encoding key is taken as 16-bit.
        if (format.containsKey(MediaFormat.KEY_PCM_ENCODING)
                && format.getInteger(MediaFormat.KEY_PCM_ENCODING) != AudioFormat.ENCODING_PCM_16BIT) {
            ErrorLog.warn("Unsupported decoded PCM format");
            return;
        }
        // The first accepted format fixes rate and channels and starts an AAC-LC encoder at 128
        // kbps with the same rate and channel count.
        if (encoder == null) {
            sampleRate = nextSampleRate;
            channelCount = nextChannelCount;
            MediaFormat outputFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, nextSampleRate, nextChannelCount);
            outputFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, 128000);
            encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
            return;
        }
        // Later differing formats only warn; the encoder keeps its first settings.
        if (nextSampleRate != sampleRate || nextChannelCount != channelCount) {
            ErrorLog.warn("The audio format changed");
        }
    }

    public final int dequeueInputIndex() throws IOException {
        // Up to 500 attempts of 10 ms, draining output between them so a full output queue cannot
        // hold back input. After that it fails: no index is owned to queue into.
        for (int i = 0; i < 500; i++) {
            // Waits up to 10 ms per attempt.
            int inputIndex = encoder.dequeueInputBuffer(10000L);
            if (inputIndex >= 0) {
                return inputIndex;
            }
            drainEncoder(0L);
        }
        throw new IOException("AAC encoder input timed out");
    }

    @Override
    public final void close() {
        // The finally block releases the muxer even if releasing the codec throws.
        try {
            if (encoder != null) {
                encoder.release();
            }
        } finally {
            muxer.release();
        }
    }
}
