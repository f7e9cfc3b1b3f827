/*
 * Holds the configuration for building DefaultVideoFrameProcessor. createFrameProcessor runs a
 * FrameProcessorTask on the GL executor while the calling thread waits for its result. The fields
 * are set together by the full constructor or copied by copy(), and createFrameProcessor only
 * reads them.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Builds DefaultVideoFrameProcessor instances on an executor thread. The executor is either the one
 * supplied or a new single-thread one.
 */
public final class DefaultFrameProcessorFactory {

    /**
     * The constructor narrows this to a byte, so only the low 8 bits of the int survive; 300
     * becomes 44.
     */
    public byte sharedFlags;
    public boolean enableDebug;
    public boolean enableFallback;
    public SurfaceFactory surfaceFactory;
    public DynamicHolder bufferConfig;
    public boolean isPrimary;
    /**
     * Optional GL executor; when it is null, createFrameProcessor builds its own thread.
     */
    public ScheduledExecutorService executor;

    public DefaultFrameProcessorFactory() {
    }

    public DefaultFrameProcessorFactory(boolean isPrimary, DynamicHolder bufferConfig, ScheduledExecutorService executor, SurfaceFactory surfaceFactory, int sharedFlags, boolean enableDebug, boolean enableFallback) {
        this.isPrimary = isPrimary;
        this.bufferConfig = bufferConfig;
        this.executor = executor;
        this.surfaceFactory = surfaceFactory;
        this.sharedFlags = (byte) sharedFlags;
        this.enableDebug = enableDebug;
        this.enableFallback = enableFallback;
    }

    /**
     * Copies every field except isPrimary, which is inverted in the copy.
     */
    public final DefaultFrameProcessorFactory copy() {
        DefaultFrameProcessorFactory m = new DefaultFrameProcessorFactory();
        m.executor = this.executor;
        m.bufferConfig = this.bufferConfig;
        m.surfaceFactory = this.surfaceFactory;
        m.sharedFlags = this.sharedFlags;
        m.isPrimary = !this.isPrimary;

        m.enableDebug = this.enableDebug;
        m.enableFallback = this.enableFallback;
        return m;
    }

    public final DefaultVideoFrameProcessor createFrameProcessor(Context context, RecordingOptions recordingOptions, boolean hdr, ListListener listener) throws EncodeException {
        ExecutorService executorService;
        boolean autoRelease;


        // Without a supplied executor, a dedicated thread is made and VideoFrameProcessingTaskExecutor gets
        // autoRelease true. A supplied executor gets false.
        ScheduledExecutorService executor = this.executor;
        if (executor == null) {
            executorService = Executors.newSingleThreadExecutor(new NamedThreadFactory("Effect:DefaultVideoFrameProcessor:GlThread", (byte) 1));
            autoRelease = true;
        } else {
            executorService = executor;
            autoRelease = false;
        }

        final VideoFrameProcessingTaskExecutor managedExecutor = new VideoFrameProcessingTaskExecutor(executorService, autoRelease, new FrameListener(listener, (byte) 1));

        // True when no buffer config or no executor was supplied; it is passed to
        // FrameProcessorTask together with the config actually used.
        boolean ownsBufferConfig = this.bufferConfig == null || executor == null;
        // Falls back to a new DynamicHolder when none was configured.
        final DynamicHolder bufferConfig = this.bufferConfig != null ? this.bufferConfig : new DynamicHolder((byte) 8);
        Future future = executorService.submit(new FrameProcessorTask(
                this,
                context,
                recordingOptions,
                hdr,
                managedExecutor,
                listener,
                bufferConfig,
                ownsBufferConfig
        ));

        try {
            // Blocks until the task finishes on the executor thread, then returns the processor it
            // built.
            return (DefaultVideoFrameProcessor) future.get();
        } catch (ExecutionException e) {
            // Failures inside the task arrive wrapped in ExecutionException and are rewrapped as
            // EncodeException.
            throw new EncodeException(e);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers further up still see the interruption.
            Thread.currentThread().interrupt();
            throw new EncodeException(e);
        }
    }
}
