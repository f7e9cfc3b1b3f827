package unnamed;

/** The resolution chosen for a processed video. */
public final class QualitySetting {
    public final int minWidth;
    public final int minHeight;

    public QualitySetting(int minWidth, int minHeight) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }
}
