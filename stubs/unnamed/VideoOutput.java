// Stand-in for a part of the bundled media library (androidx.media3): the player's video output that surface callbacks update.
package unnamed;

import android.view.Surface;

public class VideoOutput {
    public Surface surface;
    public int width;
    public int height;

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void updateSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
