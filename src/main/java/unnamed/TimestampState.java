/*
 * Mutable holder of two microsecond longs and a peak float. The no-argument constructor presets
 * them to Long.MIN_VALUE + 1 and -Float.MAX_VALUE.
 */
package unnamed;

public final class TimestampState {
    public long timeUs;
    public long positionUs;
    public float peakLevel;

    public TimestampState() {
        timeUs = -9223372036854775807L;
        peakLevel = -3.4028235E38F;
        positionUs = -9223372036854775807L;
    }

    // Leaves every field at zero.
    public TimestampState(int unused) {}
}
