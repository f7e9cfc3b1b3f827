// Stand-in for a part of the bundled media library (androidx.media3): SystemHandlerWrapper's pooled message holder.
package unnamed;

import android.os.Message;

public final class PooledMessage {
    public Message message;
}
