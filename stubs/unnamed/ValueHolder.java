// Stand-in for a part of the bundled media library (androidx.media3): FlagSet (the set of event flags), the value container a listener is told about.
package unnamed;

import android.util.SparseBooleanArray;

public class ValueHolder {
    public final SparseBooleanArray flags = new SparseBooleanArray();
}
