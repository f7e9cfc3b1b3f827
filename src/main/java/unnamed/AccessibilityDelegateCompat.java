/*
 * Pairs a platform accessibility delegate with an AccessibilityHelper built from this object, plus
 * a shared plain default delegate.
 */
package unnamed;

import android.view.View;

public final class AccessibilityDelegateCompat {

  public static final View.AccessibilityDelegate DEFAULT_DELEGATE =
      new View.AccessibilityDelegate();

  public final View.AccessibilityDelegate delegate;

  public final AccessibilityHelper helper;

  public AccessibilityDelegateCompat(View.AccessibilityDelegate delegate) {
    this.delegate = delegate;
    this.helper = new AccessibilityHelper(this);
  }
}
