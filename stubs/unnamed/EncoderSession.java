// Stand-in for a part of the bundled media library (androidx.media3): the GL program that draws frames at the output sizes.
package unnamed;

import android.content.Context;

import java.util.List;

public final class EncoderSession {
    public final List sizes;
    public final int flags;
    public boolean released;

    private EncoderSession(List sizes, int flags) {
        this.sizes = sizes;
        this.flags = flags;
    }

    public static EncoderSession create(Context context, List sizes, RegularImmutableList tags, RecordingOptions options, int flags) {
        return new EncoderSession(sizes, flags);
    }

    /** Draws the texture at presentationTimeUs; a renderer isn't rebuilt here, so nothing is drawn. */
    public void drawFrame(int texId, long presentationTimeUs) {
    }

    public void release() {
        released = true;
    }
}
