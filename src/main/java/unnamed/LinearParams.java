/*
 * LinearLayout.LayoutParams subclass whose three constructors forward to the superclass: explicit
 * width and height, a context with XML attributes, or existing params.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class LinearParams extends LinearLayout.LayoutParams {
    public LinearParams(int width, int height) {
        super(width, height);
    }

    public LinearParams(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public LinearParams(ViewGroup.LayoutParams params) {
        super(params);
    }
}
