// Stand-in for a part of the bundled media library (androidx.media3): the encoder-side frame consumer whose queue steps QueueAction runs.
package unnamed;

import java.util.ArrayDeque;

public class EncodeSession {
    public final ArrayDeque<Object> pending = new ArrayDeque<>();
    public boolean stopRequested;
    public Encoder encoder;
    public GlTextureInfo frame;
    public int requestCount;
    public int rendered;

    /** Renders one requested frame while requests are outstanding. */
    public void updateRenderer() {
        if (requestCount > rendered) {
            rendered++;
        }
    }
}
