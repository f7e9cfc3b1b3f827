/*
 * Sends a spinner choice to its target, picked by mode, so one class serves both the crop dialog
 * and the trim dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/** Spinner choices: mode 0 the crop ratio of a CropView, mode 2 the quality of a PreviewState. */
public final class SelectionListener implements AdapterView.OnItemSelectedListener {
    public final byte mode;
    public final Object target;

    public SelectionListener(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        switch (mode) {
            case 0:
                ((CropView) target).setRatio(position);
                break;
            // Every mode other than 0 casts target to PreviewState. position becomes the index
            // into its options, where 0 keeps the original, and refresh redoes the labels and size
            // estimate.
            default: {
                PreviewState state = (PreviewState) target;
                state.quality = position;
                state.refresh();
                break;
            }
        }
    }

    /**
     * No reset is needed, because the last chosen value stays in effect.
     */
    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
