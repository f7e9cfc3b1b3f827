package unnamed;

import android.graphics.Insets;
import android.os.Build;
import android.view.View;

import java.util.Objects;

/**
 * The base returns neutral values: no insets, false flags and a null getDisplayCutout(). equals and hashCode are
 * built only from these overridable values.
 */
public class WindowInsetsCompatImpl {
    public static final int b;
    public final WindowInsetsCompat impl;

    static {
        // b is always 0. The builder chain below runs once per class load, choosing the API 30 or
        // the legacy path, and its result is discarded.
        b = 0;
        (Build.VERSION.SDK_INT >= 30 ? new ApiR30Insets() : new ApiLegacyInsets()).build().impl.consumeDisplayCutout().impl.b().impl.consumeSystemWindowInsets();
    }

    public WindowInsetsCompatImpl(WindowInsetsCompat wi) {
        impl = wi;
    }

    public DisplayCutoutCompat getDisplayCutout() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            if (!(o instanceof WindowInsetsCompatImpl)) {
                return false;
            }
            WindowInsetsCompatImpl other = (WindowInsetsCompatImpl) o;
            if (isRound() != other.isRound() || h() != other.h()) {
                return false;
            }
            if (Objects.equals(getSystemWindowInsets(), other.getSystemWindowInsets())
                    && Objects.equals(f(), other.f())
                    && Objects.equals(getDisplayCutout(), other.getDisplayCutout())) {
                return true;
            } else {
                return false;
            }
        }
    }

    public Insets getSystemWindowInsets() {
        return Insets.NONE;
    }

    public Insets f() {
        return Insets.NONE;
    }

    public boolean h() {
        return false;
    }

    @Override
    public int hashCode() {
        // Must hash the same five values that equals compares.
        return Objects.hash(isRound(), h(), getSystemWindowInsets(), f(), getDisplayCutout());
    }

    public boolean isRound() {
        return false;
    }

    public void setInsetsArray(Insets[] insets) {
    }

    public void setRootInsets(WindowInsetsCompat root) {
    }

    public WindowInsetsCompat consumeDisplayCutout() {
        return impl;
    }

    public WindowInsetsCompat b() {
        return impl;
    }

    public WindowInsetsCompat consumeSystemWindowInsets() {
        return impl;
    }

    public void applyToView(View view) {

    }
}
