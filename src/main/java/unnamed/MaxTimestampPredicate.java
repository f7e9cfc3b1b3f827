package unnamed;

/**
 * A predicate that accepts items whose timestamp is less than or equal to a specified maximum.
 */
public final class MaxTimestampPredicate implements Predicate2 {
  public final long maxPresentationTime;

  /**
   * @param maxPresentationTime The maximum accepted timestamp.
   */
  public MaxTimestampPredicate(long maxPresentationTime) {
    this.maxPresentationTime = maxPresentationTime;
  }

  @Override
  public boolean apply(Object object) {
    MediaItem2 mediaItem = (MediaItem2) object;
    // The bound is inclusive, so an item stamped exactly maxPresentationTime is accepted. A
    // non-MediaItem2 argument throws ClassCastException.
    return mediaItem.info.timestamp <= maxPresentationTime;
  }
}
