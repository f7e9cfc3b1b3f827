// Stand-in for a part of the bundled media library (androidx.media3): DefaultVideoFrameProcessor, as the factory's task builds it.
package unnamed;

import android.content.Context;

public final class DefaultVideoFrameProcessor {
    public final Context context;
    public final RecordingOptions options;
    public final VideoFrameProcessingTaskExecutor executor;
    public final ListListener listener;
    public final DynamicHolder glObjects;

    public DefaultVideoFrameProcessor(Context context, RecordingOptions options, VideoFrameProcessingTaskExecutor executor, ListListener listener, DynamicHolder glObjects) {
        this.context = context;
        this.options = options;
        this.executor = executor;
        this.listener = listener;
        this.glObjects = glObjects;
    }
}
