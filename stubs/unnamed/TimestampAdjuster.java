// Stand-in for a part of the bundled media library (androidx.media3): TimestampAdjuster (90 kHz stream time to microseconds).
package unnamed;

public class TimestampAdjuster {
    public long offsetUs;

    public long adjust(long pts90kHz) {
        return pts90kHz * 1_000_000L / 90_000L + offsetUs;
    }
}
