// Stand-in for a part of the bundled media library (androidx.media3): the Ogg StreamReader, the base of the codec readers, which knows the granule rate.
package unnamed;

public abstract class StreamReader {
    /** True while the header packets are still to be read. */
    public boolean readingHeaders;
    public int sampleRate;

    public void reset(boolean headerData) {
        readingHeaders = headerData;
    }

    /** Reads one header packet into the setup holder; false once the headers are complete. */
    public abstract boolean readHeaders(ParsableByteArray packet, long granule, DynamicHolder output);

    public long granuleToTimeUs(long granule) {
        return granule * 1_000_000L / sampleRate;
    }

    public long timeUsToGranule(long timeUs) {
        return timeUs * sampleRate / 1_000_000L;
    }
}
