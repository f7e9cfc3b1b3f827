// Stand-in for a part of the bundled media library (androidx.media3): DefaultAssetLoaderFactory's state.
package unnamed;

import android.content.Context;
import android.media.metrics.LogSessionId;

public class ContextProvider {
    public Context context;
    public DynamicHolder sinkFactory;
    public Settings settings;
    public PipelineFactory pipelineFactory;
    public DecoderFactory decoderFactory;
    public LogSessionId logSessionId;
}
