// Stand-in for a part of the bundled media library (androidx.media3): BinarySearchSeeker.TimestampSearchResult.
package unnamed;

public final class SeekResult {
    /** -3: no timestamp found in the range. */
    public static final SeekResult NOT_FOUND = new SeekResult(-3, -9223372036854775807L, -1);
    public final int type;
    public final long timestamp;
    public final long bytePosition;

    public SeekResult(int type, long timestamp, long bytePosition) {
        this.type = type;
        this.timestamp = timestamp;
        this.bytePosition = bytePosition;
    }
}
