package unnamed;

/**
 * A predicate that accepts items whose timestamp is less than or equal to a specified maximum.
 */
public final class MaxTimestampPredicate implements Predicate {
  public final long maxPresentationTime;

  /**
   * @param maxPresentationTime The maximum accepted timestamp.
   */
  public MaxTimestampPredicate(long maxPresentationTime) {
    this.maxPresentationTime = maxPresentationTime;
  }

  @Override
  public boolean apply(Object object) {
    CarouselItem mediaItem = (CarouselItem) object;
    // The bound is inclusive, so an item stamped exactly maxPresentationTime is accepted. A
    // non-CarouselItem argument throws ClassCastException.
    return mediaItem.info.timestamp <= maxPresentationTime;
  }
}
