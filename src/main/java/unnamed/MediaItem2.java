package unnamed;

public class MediaItem2 {

    // Library-fragment role (issue 14/15): MaxTimestampPredicate reads info.timestamp.
    public TimestampInfo info;
}
