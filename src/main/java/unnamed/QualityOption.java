package unnamed;

/** A compression choice of the trim dialog: the target height (short side) and video bitrate. */
public final class QualityOption {
    public final PreviewInfo source;
    public final int height;
    public final int bitrate;

    public QualityOption(PreviewInfo source, int height, int bitrate) {
        this.source = source;
        this.height = height;
        this.bitrate = bitrate;
    }
}
