package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

import bh.truetech.mediasaver.R;

/**
 * Layout listener that sets the drop-down offset and width of the text field mSearchSrcTextView
 * from the width of searchView.mDropDownAnchor.
 */
public final class SearchViewLayoutListener implements View.OnLayoutChangeListener
{

    public final SearchView searchView;

    public SearchViewLayoutListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        AutoCompleteTextView textView = searchView.mSearchSrcTextView;


        int anchorWidth = searchView.mDropDownAnchor.getWidth();

        // A width of 1 or less leaves the drop-down offset and width unchanged.
        if (anchorWidth > 1) {
            Resources resources = searchView.getContext().getResources();
            int paddingLeft = searchView.mSearchPlate.getPaddingLeft();
            Rect rect = new Rect();

            int layoutDirection = searchView.getLayoutDirection();

            boolean isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL;
            int dimensionPixelSize = searchView.mIconifiedByDefault
                    ? resources.getDimensionPixelSize(R.dimen.search_dropdown_icon_width) + resources.getDimensionPixelSize(R.dimen.search_dropdown_text_padding)
                    : 0;
            textView.getDropDownBackground().getPadding(rect);
            // In RTL the offset only cancels the background's left padding. In LTR it also shifts
            // by the search plate's left padding, less the extra width added when mIconifiedByDefault is set.
            int leftDropdownOffset = isRtl ? -rect.left : paddingLeft - (rect.left + dimensionPixelSize);
            textView.setDropDownHorizontalOffset(leftDropdownOffset);
            // Example: anchor width 300, background padding 8 left and 8 right, extra 0, plate padding 16
            // gives 300+8+8+0-16 = 300.
            textView.setDropDownWidth((((searchView.mDropDownAnchor.getWidth() + rect.left) + rect.right) + dimensionPixelSize) - paddingLeft);
        }
    }
}
