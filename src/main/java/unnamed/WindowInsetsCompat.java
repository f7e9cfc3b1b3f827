/*
 * Wraps platform WindowInsets in an implementation object chosen by SDK level,
 * ConsumedWindowInsets on API 30 and later and WindowInsetsWrapper before it, and delegates
 * equality and hashing to that object. toCompat is the entry point for insets from a view: when
 * the view is attached, it also hands the root window insets to the implementation and applies
 * them to the view's root. The no-argument constructor uses the base WindowInsetsCompatImpl
 * instead.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;

public final class WindowInsetsCompat {
    public final WindowInsetsCompatImpl impl;

    public WindowInsetsCompat(WindowInsets windowInsets) {
        if (Build.VERSION.SDK_INT >= 30) {
            this.impl = new ConsumedWindowInsets(this, windowInsets);
        } else {
            this.impl = new WindowInsetsWrapper(this, windowInsets);
        }
    }

    public static WindowInsetsCompat toCompat(WindowInsets windowInsets, View view) {
        // Null insets fail here; a null or detached view gets a wrapper with no root insets set.
        WindowInsetsCompat compat = new WindowInsetsCompat(Objects.requireNonNull(windowInsets));
        if (view != null && view.isAttachedToWindow()) {
            WindowInsetsCompat rootInsets = RootInsetsHelper.getRootWindowInsets(view);
            compat.impl.setRootInsets(rootInsets);
            compat.impl.applyToView(view.getRootView());
        }
        return compat;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof WindowInsetsCompat) {
            WindowInsetsCompat other = (WindowInsetsCompat) obj;
            // Two wrappers are equal when their implementation objects are equal.
            return Objects.equals(this.impl, other.impl);
        }
        return false;
    }

    public final int hashCode() {
        WindowInsetsCompatImpl insetsImpl = this.impl;
        if (insetsImpl == null) {
            return 0;
        }
        return insetsImpl.hashCode();
    }

    public WindowInsetsCompat() {
        this.impl = new WindowInsetsCompatImpl(this);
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
