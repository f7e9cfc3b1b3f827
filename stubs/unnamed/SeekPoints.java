// Stand-in for a part of the bundled media library (androidx.media3): SeekMap.SeekPoints.
package unnamed;

public final class SeekPoints {
    public final SeekPosition first;
    public final SeekPosition second;

    public SeekPoints(SeekPosition first, SeekPosition second) {
        this.first = first;
        this.second = second;
    }
}
