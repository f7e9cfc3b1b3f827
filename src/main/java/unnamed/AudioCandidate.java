package unnamed;

/** An audio stream found in the engine's format list, before the MP3 choices are picked. */
public final class AudioCandidate {
    public final String formatId;
    public final int quality;
    public final boolean isM4a;
    public final long size;

    public AudioCandidate(String formatId, int quality, boolean isM4a, long size) {
        this.formatId = formatId;
        this.quality = quality;
        this.isM4a = isM4a;
        this.size = size;
    }
}
