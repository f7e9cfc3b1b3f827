package com.github.axet.lamejni;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;

/**
 * Stand-in for the LAME JNI binding (com.github.axet:lamejni), whose native part is built for
 * Android only: open, encode and close hand the work to Debian's libmp3lame through JNA, set up as
 * the binding sets it up (VBR at the given quality, the bit rate as the VBR mean).
 */
public class Lame {
    /** The libmp3lame functions the binding calls. */
    interface LameLibrary extends Library {
        LameLibrary LIB = Native.load("mp3lame", LameLibrary.class);

        Pointer lame_init();

        int lame_set_num_channels(Pointer gf, int channels);

        int lame_set_in_samplerate(Pointer gf, int rate);

        int lame_set_VBR(Pointer gf, int mode);

        int lame_set_VBR_q(Pointer gf, int quality);

        int lame_set_VBR_mean_bitrate_kbps(Pointer gf, int kbps);

        int lame_init_params(Pointer gf);

        int lame_encode_buffer(Pointer gf, short[] left, short[] right, int samples, byte[] mp3, int size);

        int lame_encode_buffer_interleaved(Pointer gf, short[] pcm, int samples, byte[] mp3, int size);

        int lame_encode_flush(Pointer gf, byte[] mp3, int size);

        NativeLong lame_get_lametag_frame(Pointer gf, byte[] buffer, NativeLong size);

        int lame_close(Pointer gf);
    }

    private static final int VBR_DEFAULT = 4;

    private Pointer gf;
    private int channels;

    public void open(int channels, int sampleRate, int bitRate, int quality) {
        LameLibrary lib = LameLibrary.LIB;
        this.channels = channels;
        gf = lib.lame_init();
        lib.lame_set_num_channels(gf, channels);
        lib.lame_set_in_samplerate(gf, sampleRate);
        lib.lame_set_VBR(gf, VBR_DEFAULT);
        lib.lame_set_VBR_q(gf, quality);
        lib.lame_set_VBR_mean_bitrate_kbps(gf, bitRate);
        if (lib.lame_init_params(gf) < 0) throw new IllegalArgumentException("lame_init_params failed");
    }

    /** MP3 bytes for len interleaved samples from pos; len 0 flushes. Null when LAME fails. */
    public byte[] encode(short[] pcm, int pos, int len) {
        byte[] mp3 = new byte[Math.max(2 * len, 4096) + 7200];
        int written;
        if (len == 0) {
            written = LameLibrary.LIB.lame_encode_flush(gf, mp3, mp3.length);
        } else {
            short[] samples = pos == 0 ? pcm : java.util.Arrays.copyOfRange(pcm, pos, pos + len);
            int frames = len / channels;
            written = channels == 2
                    ? LameLibrary.LIB.lame_encode_buffer_interleaved(gf, samples, frames, mp3, mp3.length)
                    : LameLibrary.LIB.lame_encode_buffer(gf, samples, samples, frames, mp3, mp3.length);
        }
        return written < 0 ? null : java.util.Arrays.copyOf(mp3, written);
    }

    /** Closes the encoder and returns the LAME tag frame that replaces the start of the file. */
    public byte[] close() {
        byte[] tag = new byte[8192];
        int size = LameLibrary.LIB.lame_get_lametag_frame(gf, tag, new NativeLong(tag.length)).intValue();
        LameLibrary.LIB.lame_close(gf);
        gf = null;
        return java.util.Arrays.copyOf(tag, size);
    }
}
