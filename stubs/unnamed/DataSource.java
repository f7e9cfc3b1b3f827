// Stand-in for a part of the bundled media library (androidx.media3): the Ogg StreamReader base of the codec readers.
package unnamed;

public abstract class DataSource {
    /** True while the header packets are still to be read. */
    public boolean readingHeaders;

    public void reset(boolean headerData) {
        readingHeaders = headerData;
    }

    /** Reads one header packet into the setup holder; false once the headers are complete. */
    public abstract boolean readHeaders(ParsableByteArray packet, long granule, DynamicHolder output);
}
