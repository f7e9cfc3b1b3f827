/*
 * Reads type, resource id, resource package and URI from an object that must be an
 * android.graphics.drawable.Icon; any other object fails the cast with ClassCastException.
 */
package unnamed;

import android.graphics.drawable.Icon;
import android.net.Uri;

public abstract class IconInfoHelper {
    public static int getType(Object obj) {
        return ((Icon) obj).getType();
    }

    public static int getResId(Object obj) {
        return ((Icon) obj).getResId();
    }

    public static String getResPackage(Object obj) {
        return ((Icon) obj).getResPackage();
    }

    public static Uri getUri(Object obj) {
        return ((Icon) obj).getUri();
    }
}
