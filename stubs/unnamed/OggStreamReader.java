// Stand-in for a part of the bundled media library (androidx.media3): the Ogg StreamReader, which knows the granule rate.
package unnamed;

public class OggStreamReader {
    public int sampleRate;

    public long granuleToTimeUs(long granule) {
        return granule * 1_000_000L / sampleRate;
    }

    public long timeUsToGranule(long timeUs) {
        return timeUs * sampleRate / 1_000_000L;
    }
}
