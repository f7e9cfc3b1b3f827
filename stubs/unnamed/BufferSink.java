// Stand-in for a part of the bundled media library (androidx.media3): the consumer of SEI payloads.
package unnamed;

public interface BufferSink {
    void consume(long presentationTimeUs, ParsableByteArray buffer);
}
