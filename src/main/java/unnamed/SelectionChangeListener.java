package unnamed;

import android.widget.Button;
import android.widget.CompoundButton;

import java.util.Set;

/** Keeps item in the selection while its box is checked; delete is enabled while any is selected. */
public final class SelectionChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Set selection;
    public final DownloadedMedia item;
    public final Button deleteButton;

    public SelectionChangeListener(Set selection, DownloadedMedia item, Button deleteButton) {
        this.selection = selection;
        this.item = item;
        this.deleteButton = deleteButton;
    }

    @Override
    public final void onCheckedChanged(CompoundButton box, boolean checked) {
        if (checked) selection.add(item);
        else selection.remove(item);
        deleteButton.setEnabled(!selection.isEmpty());
    }
}
