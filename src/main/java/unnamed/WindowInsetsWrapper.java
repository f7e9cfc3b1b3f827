/*
 * Subclass of WindowInsetsImplBase that passes a WindowInsetsCompat and the platform WindowInsets
 * to its constructor.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsWrapper
        extends WindowInsetsImplBase {

    public WindowInsetsWrapper(WindowInsetsCompat compat, WindowInsets windowInsets) {
        super(compat, windowInsets);
    }
}
