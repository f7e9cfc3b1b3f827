package unnamed;

import android.view.View;

import bh.truetech.mediasaver.ShareOverlayActivity;

/**
 * Copies the post description; mode 0 sits on its box and mode 1 on its text.
 */
public final class CopyDescriptionListener implements View.OnClickListener {
    public final byte mode;
    public final ShareOverlayActivity activity;
    public final String text;

    public CopyDescriptionListener(ShareOverlayActivity activity, String text, byte mode) {
        this.mode = mode;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        activity.copyDescription(text);
    }
}
