package unnamed;

import android.view.WindowInsets;

public abstract class InsetsImpl extends BaseInsets {
   public Insets2 cachedStableInsets = null;

   public InsetsImpl(WindowInsetsCompat2 compat, WindowInsets insets) {
      super(compat, insets);
   }

   @Override
   public WindowInsetsCompat2 consumeStableInsets() {
      // Returns a new wrapper around the platform result and leaves this object unchanged.
      return WindowInsetsCompat2.toCompat(this.platformInsets.consumeStableInsets(), null);
   }

   @Override
   public WindowInsetsCompat2 consumeSystemInsets() {
      return WindowInsetsCompat2.toCompat(this.platformInsets.consumeSystemWindowInsets(), null);
   }

   @Override
   public final Insets2 getStableInsets() {
      // Built on the first call; later calls return the same cached object.
      Insets2 insets = this.cachedStableInsets;
      if (insets == null) {
         WindowInsets platform = this.platformInsets;
         insets = Insets2.of(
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
