/*
 * Runnable that passes one stored NetworkEvent to the owner's playbackSession when run, so the
 * report can happen on whatever thread runs it.
 */
package unnamed;

import android.media.metrics.NetworkEvent;

public final class NetworkEventReporter implements Runnable {
public final MediaMetricsListener owner;

public final NetworkEvent event;

   public NetworkEventReporter(MediaMetricsListener owner, NetworkEvent event) {
        this.owner = owner;
       this.event = event;
    }

    @Override
    public final void run() {
        this.owner.playbackSession.reportNetworkEvent(event);
    }
}
