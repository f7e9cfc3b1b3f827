// Stand-in for a part of the bundled androidx core library: the platform-backed WindowInsetsCompat implementation.
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsImplBase extends InsetsImpl {
    public WindowInsetsImplBase(WindowInsetsCompat host, WindowInsets insets) {
        super(host, insets);
    }
}
