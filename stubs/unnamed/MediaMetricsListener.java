// Stand-in for a part of the bundled media library (androidx.media3): MediaMetricsListener, owner of the platform playback session.
package unnamed;

import android.media.metrics.PlaybackSession;

public class MediaMetricsListener {
    public PlaybackSession playbackSession;
}
