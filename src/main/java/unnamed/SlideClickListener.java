/*
 * Flips the slideSelected entry at the index fixed when the listener was made, then lets syncUi
 * redraw.
 */
package unnamed;

import android.view.View;

import bh.truetech.mediasaver.ShareOverlayActivity;

/**
 * Toggles the selection of one carousel item, then redraws the grid and the Download label.
 */
public final class SlideClickListener implements View.OnClickListener {
    public final byte mode;
    public final ShareOverlayActivity activity;
    public final int index;
    public final UiTask syncUi;

    public SlideClickListener(ShareOverlayActivity activity, int index, UiTask syncUi, byte mode) {
        this.mode = mode;
        this.activity = activity;
        this.index = index;
        this.syncUi = syncUi;
    }

    @Override
    public final void onClick(View view) {
        // The entry is a Boolean, and an index outside the list makes get throw.
        boolean selected = (Boolean) activity.slideSelected.get(index);
        activity.slideSelected.set(index, !selected);
        syncUi.run();
    }
}
