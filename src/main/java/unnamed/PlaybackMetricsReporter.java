/*
 * Runnable that passes one captured PlaybackMetrics to the owner's playbackSession when run, so
 * the report can be handed to a thread or handler as a task.
 */
package unnamed;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsReporter implements Runnable {
    public final MediaMetricsListener owner;
    public final PlaybackMetrics metrics;

    public PlaybackMetricsReporter(MediaMetricsListener reporterHolder, PlaybackMetrics playbackMetrics) {
        this.owner = reporterHolder;
        this.metrics = playbackMetrics;
    }

    @Override
    public final void run() {
        this.owner.playbackSession.reportPlaybackMetrics(this.metrics);
    }
}
