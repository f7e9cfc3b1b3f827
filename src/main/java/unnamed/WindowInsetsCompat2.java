package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;

public final class WindowInsetsCompat2 {
    public final ut0 impl;

    /**
     * On SDK 30 and above the insets are held by ConsumedWindowInsets, below that by
     * WindowInsetsWrapper. Both receive this object as their owner.
     */
    public WindowInsetsCompat2(WindowInsets windowInsets) {
        if (Build.VERSION.SDK_INT >= 30) {
            this.impl = new ConsumedWindowInsets(this, windowInsets);
        } else {
            this.impl = new WindowInsetsWrapper(this, windowInsets);
        }
    }

    /**
     * Null windowInsets throws NullPointerException. Root insets are copied in and applied to the
     * root view only when the view is attached to a window. Otherwise the result carries only the
     * given insets.
     */
    public static WindowInsetsCompat2 toCompat(WindowInsets windowInsets, View view) {
        WindowInsetsCompat2 windowInsetsCompat2 = new WindowInsetsCompat2(Objects.requireNonNull(windowInsets));
        if (view != null && view.isAttachedToWindow()) {
            // Reading the field makes sure the helper class is initialized.
            int[] tempArray = ViewHelper.TEMP_ARRAY;
            WindowInsetsCompat2 rootInsets = RootInsetsHelper.getRootWindowInsets(view);
            windowInsetsCompat2.impl.setRootInsets(rootInsets);
            windowInsetsCompat2.impl.applyToView(view.getRootView());
        }
        return windowInsetsCompat2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof WindowInsetsCompat2) {
            WindowInsetsCompat2 windowInsetsCompat2 = (WindowInsetsCompat2) obj;
            return Objects.equals(this.impl, windowInsetsCompat2.impl);
        }
        return false;
    }

    /**
     * Agrees with equals, which compares impl alone.
     */
    public final int hashCode() {
        ut0 insetsImpl = this.impl;
        if (insetsImpl == null) {
            return 0;
        }
        return insetsImpl.hashCode();
    }

    /**
     * This constructor always uses the base InsetsImpl, whatever the SDK level.
     */
    public WindowInsetsCompat2() {
        this.impl = new ut0(this);
    }

    // Reads a static field of the impl class for this SDK so that class is initialized.
    static {
        if (Build.VERSION.SDK_INT >= 30) {
            int consumedFlag = ConsumedWindowInsets.CONSUMED_FLAG;
        } else {
            int baseFlag = InsetsImpl.BASE_FLAG;
        }
    }
}
