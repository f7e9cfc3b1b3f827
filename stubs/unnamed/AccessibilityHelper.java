// Stand-in for a part of the bundled androidx core library: the platform delegate bridge of AccessibilityDelegateCompat.
package unnamed;

import android.view.View;

public final class AccessibilityHelper extends View.AccessibilityDelegate {
    public final AccessibilityDelegateCompat compat;

    public AccessibilityHelper(AccessibilityDelegateCompat compat) {
        this.compat = compat;
    }
}
