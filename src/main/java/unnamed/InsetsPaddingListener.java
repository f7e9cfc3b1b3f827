/*
 * Pads the container so its content clears the navigation bar. From API level R on it sets 18, 10,
 * 18 and 18 dp padding, adding the bar's bottom inset to the bottom. On older levels it leaves the
 * padding unchanged. The insets are returned as received.
 */
package unnamed;

import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.widget.LinearLayout;

import bh.truetech.mediasaver.ShareOverlayActivity;

public final class InsetsPaddingListener implements View.OnApplyWindowInsetsListener {
    public final ShareOverlayActivity activity;
    public final LinearLayout container;

    public InsetsPaddingListener(ShareOverlayActivity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View ignored, WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Insets bars = insets.getInsets(WindowInsets.Type.navigationBars());
            int left = activity.dp(18);
            int top = activity.dp(10);
            int right = activity.dp(18);
            int bottom = activity.dp(18) + bars.bottom;
            container.setPadding(left, top, right, bottom);
        }
        return insets;
    }
}
