package unnamed;

import android.view.WindowInsets;

/**
 * Adds nothing; both arguments pass straight to the base constructor.
 */
public class WindowInsetsWrapper
        extends WindowInsetsImplBase {

    public WindowInsetsWrapper(WindowInsetsCompat2 windowInsetsCompat2, WindowInsets windowInsets) {
        super(windowInsetsCompat2, windowInsets);
    }
}
