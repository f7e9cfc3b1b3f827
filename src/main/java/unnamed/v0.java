package unnamed;

import android.view.View;

/**
 * Pairs a platform accessibility delegate with a helper that refers back to this wrapper.
 * DEFAULT_DELEGATE is a shared plain instance.
 */
public final class v0 {

  public static final View.AccessibilityDelegate DEFAULT_DELEGATE =
      new View.AccessibilityDelegate();

  public final View.AccessibilityDelegate delegate;

  public final AccessibilityHelper helper;

  public v0(View.AccessibilityDelegate delegate) {
    this.delegate = delegate;
    this.helper = new AccessibilityHelper(this);
  }
}
