// Stand-in for a part of the bundled androidx core library: the base of the WindowInsetsCompat implementations.
package unnamed;

import android.view.WindowInsets;

public class BaseInsets extends ut0 {
    public static final int BASE_FLAG = 0;
    public final WindowInsets platformInsets;

    public BaseInsets(WindowInsetsCompat2 host, WindowInsets insets) {
        super(host);
        platformInsets = insets;
    }

    public WindowInsetsCompat2 consumeStableInsets() {
        return impl;
    }

    public WindowInsetsCompat2 consumeSystemInsets() {
        return impl;
    }

    public Insets2 getStableInsets() {
        return Insets2.NONE;
    }

    public boolean isConsumed() {
        return false;
    }
}
