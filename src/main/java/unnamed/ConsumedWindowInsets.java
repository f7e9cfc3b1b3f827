/*
 * Insets wrapper whose applyToView leaves the view untouched. Loading the class converts
 * WindowInsets.CONSUMED to a compat object once and discards the result.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class ConsumedWindowInsets extends WindowInsetsWrapper {
   public static final int CONSUMED_FLAG;

   static {
      CONSUMED_FLAG = 0;
      WindowInsetsCompat.toCompat(WindowInsets.CONSUMED, null);
   }

   public ConsumedWindowInsets(WindowInsetsCompat mInsetsCompat, WindowInsets mInsets) {
      super(mInsetsCompat, mInsets);
   }

   @Override
   public final void applyToView(View v) {
   }
}
