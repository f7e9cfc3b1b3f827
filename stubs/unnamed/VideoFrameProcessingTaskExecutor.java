// Stand-in for a part of the bundled media library (androidx.media3): VideoFrameProcessingTaskExecutor.
package unnamed;

import java.util.concurrent.ExecutorService;

public final class VideoFrameProcessingTaskExecutor {
    public final ExecutorService executor;
    public final boolean shouldShutdown;
    public final FrameListener errorListener;

    public VideoFrameProcessingTaskExecutor(ExecutorService executor, boolean shouldShutdown, FrameListener errorListener) {
        this.executor = executor;
        this.shouldShutdown = shouldShutdown;
        this.errorListener = errorListener;
    }
}
