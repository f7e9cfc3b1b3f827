// Stand-in for a part of the bundled media framework: the timing record of a media item.
package unnamed;

public class TimestampInfo {
    public long timestamp;
}
