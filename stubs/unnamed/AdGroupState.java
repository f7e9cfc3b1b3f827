// Stand-in for a part of the bundled media library (androidx.media3): AdPlaybackState.AdGroup.
package unnamed;

import java.util.Arrays;

/**
 * Hashes only timeUs and states, unlike media3's AdGroup, whose hash also covers its count,
 * durations and more; equal groups still hash alike.
 */
public final class AdGroupState {
    public final long timeUs;
    public final int[] states;
    public final MediaItem[] mediaItems;
    public final long[] durationsUs;
    public final String[] names;
    public final AdExtra[] extras;

    public AdGroupState(long timeUs, int[] states, MediaItem[] mediaItems, long[] durationsUs, String[] names, AdExtra[] extras) {
        this.timeUs = timeUs;
        this.states = states;
        this.mediaItems = mediaItems;
        this.durationsUs = durationsUs;
        this.names = names;
        this.extras = extras;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AdGroupState)) {
            return false;
        }
        AdGroupState g = (AdGroupState) o;
        return timeUs == g.timeUs && Arrays.equals(states, g.states) && Arrays.equals(mediaItems, g.mediaItems)
                && Arrays.equals(durationsUs, g.durationsUs) && Arrays.equals(names, g.names) && Arrays.equals(extras, g.extras);
    }

    @Override
    public int hashCode() {
        return 31 * Long.hashCode(timeUs) + Arrays.hashCode(states);
    }
}
