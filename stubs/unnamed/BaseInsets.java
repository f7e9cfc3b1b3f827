// Stand-in for a part of the bundled androidx core library: the base of the WindowInsetsCompat implementations.
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

public class BaseInsets extends WindowInsetsCompatImpl {
    public static final int BASE_FLAG = 0;
    public final WindowInsets platformInsets;

    public BaseInsets(WindowInsetsCompat host, WindowInsets insets) {
        super(host);
        platformInsets = insets;
    }

    public WindowInsetsCompat consumeStableInsets() {
        return impl;
    }

    public WindowInsetsCompat consumeSystemInsets() {
        return impl;
    }

    public Insets getStableInsets() {
        return Insets.NONE;
    }

    public boolean isConsumed() {
        return false;
    }
}
