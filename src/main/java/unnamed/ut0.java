package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Objects;

/**
 * The base returns neutral values: no insets, false flags and a null e(). equals and hashCode are
 * built only from these overridable values.
 */
public class ut0 {
    public static final int b;
    public final WindowInsetsCompat2 impl;

    static {
        // b is always 0. The builder chain below runs once per class load, choosing the API 30 or
        // the legacy path, and its result is discarded.
        b = 0;
        (Build.VERSION.SDK_INT >= 30 ? new ApiR30Insets() : new ApiLegacyInsets()).build().impl.a().impl.b().impl.c();
    }

    public ut0(WindowInsetsCompat2 wi) {
        impl = wi;
    }

    public bi e() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            if (!(o instanceof ut0)) {
                return false;
            }
            ut0 other = (ut0) o;
            if (i() != other.i() || h() != other.h()) {
                return false;
            }
            if (Objects.equals(g(), other.g())
                    && Objects.equals(f(), other.f())
                    && Objects.equals(e(), other.e())) {
                return true;
            } else {
                return false;
            }
        }
    }

    public Insets2 g() {
        return Insets2.NONE;
    }

    public Insets2 f() {
        return Insets2.NONE;
    }

    public boolean h() {
        return false;
    }

    @Override
    public int hashCode() {
        // Must hash the same five values that equals compares.
        return Objects.hash(i(), h(), g(), f(), e());
    }

    public boolean i() {
        return false;
    }

    public void setInsetsArray(Insets2[] insets) {
    }

    public void setRootInsets(WindowInsetsCompat2 root) {
    }

    public WindowInsetsCompat2 a() {
        return impl;
    }

    public WindowInsetsCompat2 b() {
        return impl;
    }

    public WindowInsetsCompat2 c() {
        return impl;
    }

    public void applyToView(View view) {

    }
}
