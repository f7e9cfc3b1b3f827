package unnamed;

import android.view.View;

import bh.truetech.mediasaver.ShareOverlayActivity;

/**
 * The share overlay's buttons: 1 "View in My files", 2 close after success, 3 a tap outside the
 * sheet, 4 the close button, 5 Download (and Retry), 6 Share, 7 Delete, 8 continue in background.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final byte mode;
    public final ShareOverlayActivity activity;

    public ButtonClickListener(ShareOverlayActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 1:
                // TODO(#3): open MainActivity's My files, then close the overlay
                break;
            case 5:
                // TODO(#3): lock the sheet and run optionActions.get(selectedOption)
                break;
            case 6:
                // TODO(#3): share pendingUrls with mimeType through the chooser
                break;
            case 7:
                // TODO(#3): confirm, then DialogActionListener(activity, pendingUrls copy, 4)
                break;
            default:
                // 2, 3, 4 and 8 close the overlay; a running download goes on in the service.
                activity.closeOverlay();
                break;
        }
    }
}
