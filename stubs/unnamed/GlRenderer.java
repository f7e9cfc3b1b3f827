// Stand-in for a part of the bundled media library (androidx.media3): ExoPlayerAssetLoader.
package unnamed;

import android.content.Context;
import android.media.metrics.LogSessionId;
import android.os.Looper;

/**
 * Only stores its arguments, unlike the library's ExoPlayerAssetLoader, which builds an ExoPlayer
 * from them in its constructor.
 */
public final class GlRenderer extends Renderer {
    public final Context context;
    public final RendererRequest request;
    public final BufferGate gate;
    public final DecoderFactory decoderFactory;
    public final int mode;
    public final Looper looper;
    public final RendererContext listener;
    public final Sink sink;
    public final LogSessionId logSessionId;
    public final FrameSource source;

    public GlRenderer(Context context, RendererRequest request, BufferGate gate, DecoderFactory decoderFactory, int mode, Looper looper, RendererContext listener, Sink sink, LogSessionId logSessionId, FrameSource source) {
        this.context = context;
        this.request = request;
        this.gate = gate;
        this.decoderFactory = decoderFactory;
        this.mode = mode;
        this.looper = looper;
        this.listener = listener;
        this.sink = sink;
        this.logSessionId = logSessionId;
        this.source = source;
    }
}
