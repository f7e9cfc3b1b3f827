// Stand-in for a part of the bundled media library (androidx.media3): SeekMap.
package unnamed;

public interface SeekMap {
    boolean isSeekable();

    SeekPoints getSeekPoints(long timeUs);

    long getDurationUs();
}
