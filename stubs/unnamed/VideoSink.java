// Stand-in for a part of the bundled media library (androidx.media3): the asset loader of clipped video items.
package unnamed;

import android.content.Context;

public final class VideoSink extends Renderer {
    public final Context context;
    public final RendererRequest request;
    public final RendererContext listener;
    public final Settings settings;
    public final boolean enabled;

    public VideoSink(Context context, RendererRequest request, RendererContext listener, Settings settings, boolean enabled) {
        this.context = context;
        this.request = request;
        this.listener = listener;
        this.settings = settings;
        this.enabled = enabled;
    }
}
