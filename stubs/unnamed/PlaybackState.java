// Stand-in for a part of the bundled media library (androidx.media3): the Player as the analytics queue tracker reads it.
package unnamed;

public class PlaybackState {
    public Object timeline;
    public Item playingItem;

    public Object currentTimeline() {
        return timeline;
    }
}
