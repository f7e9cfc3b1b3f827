// Stand-in for a part of the bundled androidx emoji2 library: EmojiTextWatcher; no EmojiCompat instance is bundled, so edits pass unchanged.
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

public final class EditTextWatcher implements TextWatcher {
    public final TextEditView view;

    public EditTextWatcher(TextEditView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
