/*
 * Reacts to each text change in one of two ways, chosen by mode. Mode 0 refreshes the action
 * buttons of MainActivity. Any other mode updates a SearchView by hand: it stores the field's
 * current text as the query and shows or hides the submit, voice, go and close buttons from it.
 * The before and after callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import bh.truetech.mediasaver.MainActivity;

/** Watches the link field of {@link MainActivity} (mode 0) or the query field of a {@link SearchView}. */
public final class TextChangeListener implements TextWatcher {
    public final byte mode;
    public final KeyEvent.Callback target;

    public TextChangeListener(KeyEvent.Callback target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 0: {
                // In mode 0 the target must be the activity, or the cast throws
                // ClassCastException.
                MainActivity activity = (MainActivity) target;
                activity.updateActionButtons();
                return;
            }
            default: {
                SearchView view = (SearchView) target;
                // The query is taken from the view's own text field, not from s, and its emptiness
                // drives every button below.
                boolean empty = TextUtils.isEmpty(view.mUserQuery = view.mSearchSrcTextView.getText());
                view.updateSubmitButton(!empty);
                int visibility = View.GONE;
                // The voice button shows only when voice is enabled, the view is expanded and the
                // query is empty; in that case the go button is hidden.
                if (view.mVoiceButtonEnabled && !view.mIconified && empty) {
                    view.mGoButton.setVisibility(View.GONE);
                    visibility = View.VISIBLE;
                }
                view.mVoiceButton.setVisibility(visibility);
                view.updateCloseButton();
                view.updateSubmitArea();
                s.toString();
                return;
            }
        }
    }

    @Override public final void afterTextChanged(Editable s) {}
}
