/*
 * Toggles every entry of the overlay's shared slideSelected list in one pass, then lets syncUi
 * redraw.
 */
package unnamed;

import android.view.View;

import bh.truetech.mediasaver.ShareOverlayActivity;

/**
 * Selects every carousel item, or none when all are selected, then redraws the grid.
 */
public final class SelectAllListener implements View.OnClickListener {
    public final byte mode;
    public final ShareOverlayActivity activity;
    public final UiTask syncUi;

    public SelectAllListener(ShareOverlayActivity activity, UiTask syncUi, byte mode) {
        this.mode = mode;
        this.activity = activity;
        this.syncUi = syncUi;
    }

    @Override
    public final void onClick(View view) {
        // Any unselected entry makes this select all. Only a fully selected list is cleared, and
        // an empty list stays unchanged.
        boolean select = activity.slideSelected.contains(false);
        for (int i = 0; i < activity.slideSelected.size(); i++) activity.slideSelected.set(i, select);
        syncUi.run();
    }
}
