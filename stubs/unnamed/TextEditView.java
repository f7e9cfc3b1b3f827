// Stand-in for a part of the bundled androidx emoji2 library: the EditText an emoji helper is installed on.
package unnamed;

import android.content.Context;
import android.widget.EditText;

public class TextEditView extends EditText {
    public TextEditView(Context context) {
        super(context);
    }
}
