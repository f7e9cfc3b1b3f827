/*
 * Pads a view by its system-bar, cutout and keyboard insets on Android R and later; on older
 * versions padding is untouched, and insets are returned unconsumed.
 */
package unnamed;

import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsPaddingListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets windowInsets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Insets barsInsets = windowInsets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());
            Insets imeInsets = windowInsets.getInsets(WindowInsets.Type.ime());
            // Bottom padding uses whichever is larger, bars or keyboard, so content stays above an
            // open keyboard.
            v.setPadding(barsInsets.left, barsInsets.top, barsInsets.right, Math.max(barsInsets.bottom, imeInsets.bottom));
        }
        return windowInsets;
    }
}
