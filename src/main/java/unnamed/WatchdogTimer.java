/*
 * Holds a timeout in seconds, a DownloadCallback and its own single-thread scheduler running on a
 * named thread. pendingTask is a settable slot for a ScheduledFuture.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public final class WatchdogTimer {
    public ScheduledFuture pendingTask;
    public final ScheduledExecutorService executor;
    public final short timeoutSeconds;
    public final DownloadCallback listener;

    public WatchdogTimer(long timeout, DownloadCallback callback) {
        // The long timeout is narrowed to short, so values above 32767 wrap, e.g. 40000 becomes
        // -25536.
        this.timeoutSeconds = (short) timeout;
        this.listener = callback;
        this.executor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("WatchdogTimer", (byte) 2));
    }
}
