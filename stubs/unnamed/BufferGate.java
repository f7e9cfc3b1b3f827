// Stand-in for a part of the bundled media library (androidx.media3): DefaultMediaSourceFactory built over the extractor flags.
package unnamed;

import android.content.Context;

public class BufferGate {
    public final Context context;
    public final GateFlags flags;
    public boolean enabled;

    public BufferGate(Context context, GateFlags flags) {
        this.context = context;
        this.flags = flags;
    }
}
