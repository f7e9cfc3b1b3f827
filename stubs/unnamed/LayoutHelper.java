// Stand-in for a part of the bundled appcompat library: the layout utilities' SDK level.
package unnamed;

import android.os.Build;

public final class LayoutHelper {
    public static final int LEVEL = Build.VERSION.SDK_INT;
}
