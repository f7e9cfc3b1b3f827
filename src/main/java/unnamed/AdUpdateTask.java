package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import bh.truetech.mediasaver.MainActivity;

/**
 * Mode 3 shows the fetched ad (a DynamicHolder of text and Bitmap, or null) on the home card. Only
 * the latest fetch of a live activity counts; no ad hides the card.
 */
public final class AdUpdateTask implements Runnable {
    public final byte mode;
    public final MainActivity activity;
    public final int slot;
    public final Object ad;

    public AdUpdateTask(MainActivity activity, int slot, Object ad, byte mode) {
        this.mode = mode;
        this.activity = activity;
        this.slot = slot;
        this.ad = ad;
    }

    @Override
    public final void run() {
        LinearLayout card = activity.adCard;
        if (slot != activity.adRequestId || activity.isDestroyed() || card == null) return;
        DynamicHolder holder = (DynamicHolder) ad;
        card.removeAllViews();
        card.setVisibility(holder == null ? View.GONE : View.VISIBLE);
        if (holder == null) return;
        if (holder.secondary != null) {
            ImageView image = new ImageView(activity);
            image.setAdjustViewBounds(true);
            image.setImageBitmap((Bitmap) holder.secondary);
            card.addView(image);
        }
        String text = (String) holder.primary;
        if (!text.isEmpty()) activity.addWithMargin(card, activity.makeBodyText(text), holder.secondary != null ? 8 : 0);
    }
}
