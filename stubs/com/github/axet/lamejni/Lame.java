package com.github.axet.lamejni;

/** Stand-in for the LAME JNI binding (com.github.axet:lamejni): open, encode and close. */
public class Lame {
    public void open(int channels, int sampleRate, int bitRate, int quality) {
        throw new UnsupportedOperationException("TODO(#4)");
    }

    /** MP3 bytes for len interleaved samples from pos; len 0 flushes. */
    public byte[] encode(short[] pcm, int pos, int len) {
        throw new UnsupportedOperationException("TODO(#4)");
    }

    /** Closes the encoder and returns the bytes that replace the start of the file. */
    public byte[] close() {
        throw new UnsupportedOperationException("TODO(#4)");
    }
}
