// Stand-in for a part of a bundled image library: the target a decoded bitmap is delivered to.
package unnamed;

import android.graphics.Bitmap;

public interface BitmapHandler {
    void deliver(Bitmap bitmap, DisplayOptions options);
}
