package unnamed;

/** What a probe found in a video: size in pixels, duration, file size and bitrate (bit/s). */
public final class PreviewInfo {
    public final int width;
    public final int height;
    public final long durationMs;
    public final long sizeBytes;
    public final int bitrate;

    public PreviewInfo(int width, int height, long durationMs, long sizeBytes, int bitrate) {
        this.width = width;
        this.height = height;
        this.durationMs = durationMs;
        this.sizeBytes = sizeBytes;
        this.bitrate = bitrate;
    }
}
