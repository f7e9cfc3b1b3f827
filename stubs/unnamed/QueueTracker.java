// Stand-in for a part of the bundled media library (androidx.media3): AnalyticsCollector's MediaPeriodQueueTracker.
package unnamed;

public class QueueTracker {
    public Object queue;
    public Object playingItem;
    public Item readingItem;
    public Item currentItem;
    public Object period;
    public Object timeline;

    /** The queued period the player is playing, else the playing period when the queue is empty. */
    public static Item findCurrentItem(PlaybackState player, ItemQueue queue, Item playingItem, PeriodInfo period) {
        if (queue.items.contains(player.playingItem)) {
            return player.playingItem;
        }
        return queue.items.isEmpty() ? playingItem : null;
    }

    public void updateTimelines(Object timeline) {
        this.timeline = timeline;
    }
}
