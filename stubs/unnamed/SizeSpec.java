// Stand-in for a part of the bundled media library (androidx.media3): the output size value.
package unnamed;

import android.util.Size;

public final class SizeSpec {
    public static Size of(int width, int height) {
        return new Size(width, height);
    }
}
