package unnamed;

import android.view.View;

public final class ViewHelper {
    /** Adds an accessibility action labelled label to view; the tag tells the view what to do. */
    public static void addAction(View view, String label, ValueTag tag) {
        // TODO(#12)
    }
}
