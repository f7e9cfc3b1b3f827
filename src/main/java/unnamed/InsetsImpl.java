/*
 * Adapts a platform WindowInsets to the compat inset API. The consume calls delegate to the
 * platform and wrap the returned insets in a new WindowInsetsCompat with a null view, and
 * isConsumed reads straight through. Stable insets are built once from the four platform edge
 * values and cached in cachedStableInsets, so later calls return the same Insets object.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

public abstract class InsetsImpl extends BaseInsets {
   public Insets cachedStableInsets = null;

   public InsetsImpl(WindowInsetsCompat compat, WindowInsets insets) {
      super(compat, insets);
   }

   @Override
   public WindowInsetsCompat consumeStableInsets() {
      return WindowInsetsCompat.toCompat(this.platformInsets.consumeStableInsets(), null);
   }

   @Override
   public WindowInsetsCompat consumeSystemInsets() {
      return WindowInsetsCompat.toCompat(this.platformInsets.consumeSystemWindowInsets(), null);
   }

   @Override
   public final Insets getStableInsets() {
      Insets insets = this.cachedStableInsets;
      if (insets == null) {
         WindowInsets platform = this.platformInsets;
         insets = Insets.of(
            platform.getStableInsetLeft(),
            platform.getStableInsetTop(),
            platform.getStableInsetRight(),
            platform.getStableInsetBottom()
         );
         this.cachedStableInsets = insets;
      }

      return insets;
   }

   @Override
   public boolean isConsumed() {
      return this.platformInsets.isConsumed();
   }
}
