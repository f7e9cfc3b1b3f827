// Stand-in for a part of the bundled androidx core library: the WindowInsetsCompat builder of API 30.
package unnamed;

import android.view.WindowInsets;

public final class ApiR30Insets extends ApiLegacyInsets {
    @Override
    public WindowInsetsCompat build() {
        return new WindowInsetsCompat(new WindowInsets.Builder().build());
    }
}
