package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

/**
 * Stand-in for androidx.appcompat's SearchView: only the internal members that TextChangeListener
 * and SearchViewLayoutListener reach (query field p, its anchor x and frame r, the buttons u and w,
 * the state flags and the three refresh steps).
 */
public class SearchView extends LinearLayout {
    public AutoCompleteTextView p;
    public View r;
    public View x;
    public View u;
    public View w;
    public CharSequence V;
    public boolean M;
    public boolean N;
    public boolean U;

    public SearchView(Context context) {
        super(context);
        p = new AutoCompleteTextView(context);
        r = new LinearLayout(context);
        x = new LinearLayout(context);
        u = new View(context);
        w = new View(context);
        addView(p);
    }

    /** Shows the submit area while the query is not empty. */
    public void o(boolean hasText) {
        r.setVisibility(hasText ? VISIBLE : GONE);
    }

    /** Refreshes the close button for the current query. */
    public void k() {
        u.setEnabled(p.getText().length() > 0);
    }

    /** Refreshes the voice button, shown only while the query is empty. */
    public void n() {
        w.setEnabled(p.getText().length() == 0);
    }
}
