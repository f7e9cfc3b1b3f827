package unnamed;

/** A video quality of a link: the engine's format id, its label, and height as the short side. */
public final class VideoFormat {
    public final String id;
    public final String label;
    public final boolean hasAudio;
    public final int height;
    /** Bytes, or 0 when unknown. */
    public final long size;

    public VideoFormat(String id, String label, boolean hasAudio, int height, long size) {
        this.id = id;
        this.label = label;
        this.hasAudio = hasAudio;
        this.height = height;
        this.size = size;
    }
}
