// Stand-in for a part of the bundled media library (androidx.media3): ExoPlayerAssetLoader.Factory.
package unnamed;

import android.content.Context;
import android.media.metrics.LogSessionId;

import java.util.function.Supplier;

public final class PipelineFactory {
    public final Context context;
    public final DecoderFactory decoderFactory;
    public final LogSessionId logSessionId;
    public Sink sink;
    public Supplier<FrameSource> frameSourceSupplier = FrameSource::new;

    public PipelineFactory(Context context, DecoderFactory decoderFactory, LogSessionId logSessionId) {
        this.context = context;
        this.decoderFactory = decoderFactory;
        this.logSessionId = logSessionId;
    }
}
