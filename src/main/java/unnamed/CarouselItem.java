package unnamed;

/** One item of a carousel post; number is 1-based. */
public final class CarouselItem {
    public final int number;
    public final boolean isVideo;
    public final String thumbnailUrl;
    public final String fullUrl;
    public final String directUrl;

    public CarouselItem(int number, boolean isVideo, String thumbnailUrl, String fullUrl, String directUrl) {
        this.number = number;
        this.isVideo = isVideo;
        this.thumbnailUrl = thumbnailUrl;
        this.fullUrl = fullUrl;
        this.directUrl = directUrl;
    }

    // MaxTimestampPredicate reads info.timestamp.
    public TimestampInfo info;
}
