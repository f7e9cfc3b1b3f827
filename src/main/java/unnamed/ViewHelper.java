package unnamed;

import android.view.View;

public final class ViewHelper {
    /** Adds an accessibility action labelled label to view; the tag tells the view what to do. */
    public static void addAction(View view, String label, ValueTag tag) {
        // TODO(#12)
    }

    // Library-fragment role (issue 17): ViewCompat's static tables (custom accessibility-action ids, a scratch pair);
    // the insets and SearchView fragments read them only to initialize the class.
    public static final int[] IDS = new int[32];
    public static final int[] TEMP_ARRAY = new int[2];
}
