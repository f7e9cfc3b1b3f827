// Stand-in for a part of the bundled media library (androidx.media3): the task that builds a DefaultVideoFrameProcessor on its GL thread.
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

/**
 * Builds the processor from context, options, executor, listener and glObjects alone, leaving
 * factory, hdr and ownsGlObjects unused, unlike the library's factory task, which applies them.
 */
public final class FrameProcessorTask implements Callable<DefaultVideoFrameProcessor> {
    public final DefaultFrameProcessorFactory factory;
    public final Context context;
    public final RecordingOptions options;
    public final boolean hdr;
    public final VideoFrameProcessingTaskExecutor executor;
    public final ListListener listener;
    public final DynamicHolder glObjects;
    public final boolean ownsGlObjects;

    public FrameProcessorTask(DefaultFrameProcessorFactory factory, Context context, RecordingOptions options, boolean hdr, VideoFrameProcessingTaskExecutor executor, ListListener listener, DynamicHolder glObjects, boolean ownsGlObjects) {
        this.factory = factory;
        this.context = context;
        this.options = options;
        this.hdr = hdr;
        this.executor = executor;
        this.listener = listener;
        this.glObjects = glObjects;
        this.ownsGlObjects = ownsGlObjects;
    }

    @Override
    public DefaultVideoFrameProcessor call() {
        return new DefaultVideoFrameProcessor(context, options, executor, listener, glObjects);
    }
}
