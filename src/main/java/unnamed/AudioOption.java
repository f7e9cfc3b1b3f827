package unnamed;

/** An MP3 choice of a link: the engine's format id (null for any audio), kbps and bytes. */
public final class AudioOption {
    public final String formatId;
    public final int quality;
    public final long size;

    public AudioOption(String formatId, int quality, long size) {
        this.formatId = formatId;
        this.quality = quality;
        this.size = size;
    }
}
