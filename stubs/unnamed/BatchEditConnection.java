// Stand-in for a part of the bundled androidx emoji2 library: the input connection whose batch edit wraps an emoji deletion.
package unnamed;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class BatchEditConnection extends InputConnectionWrapper {
    public BatchEditConnection(InputConnection target) {
        super(target, false);
    }
}
