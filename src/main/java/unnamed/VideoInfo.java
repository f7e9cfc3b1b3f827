package unnamed;

/** The resolution of a processed video, 0 when unknown. */
public final class VideoInfo {
    public final int width;
    public final int height;

    public VideoInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
