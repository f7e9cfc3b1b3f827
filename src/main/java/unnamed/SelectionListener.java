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
        // TODO(#12): mode 0 sets the crop ratio, mode 2 the chosen quality
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
