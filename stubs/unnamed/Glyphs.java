// Stand-in for a part of the bundled androidx emoji2 library: the SDK level the glyph check depends on.
package unnamed;

import android.os.Build;

public final class Glyphs {
    public static final int version = Build.VERSION.SDK_INT;
}
