package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

/**
 * Stand-in for androidx.appcompat's SearchView: only the internal members that TextChangeListener
 * and SearchViewLayoutListener reach (the query field, its drop-down anchor and search plate, the
 * go and voice buttons, the state flags and the three refresh steps).
 */
public class SearchView extends LinearLayout {
    public AutoCompleteTextView mSearchSrcTextView;
    public View mSearchPlate;
    public View mDropDownAnchor;
    public View mGoButton;
    public View mVoiceButton;
    public CharSequence mUserQuery;
    public boolean mIconifiedByDefault;
    public boolean mIconified;
    public boolean mVoiceButtonEnabled;

    public SearchView(Context context) {
        super(context);
        mSearchSrcTextView = new AutoCompleteTextView(context);
        mSearchPlate = new LinearLayout(context);
        mDropDownAnchor = new LinearLayout(context);
        mGoButton = new View(context);
        mVoiceButton = new View(context);
        addView(mSearchSrcTextView);
    }

    /** Shows the search plate while the query is not empty. */
    public void updateSubmitButton(boolean hasText) {
        mSearchPlate.setVisibility(hasText ? VISIBLE : GONE);
    }

    /** Enables the go button while the query is not empty. */
    public void updateCloseButton() {
        mGoButton.setEnabled(mSearchSrcTextView.getText().length() > 0);
    }

    /** Enables the voice button only while the query is empty. */
    public void updateSubmitArea() {
        mVoiceButton.setEnabled(mSearchSrcTextView.getText().length() == 0);
    }
}
