package unnamed;

import android.widget.Button;
import android.widget.TextView;

import bh.truetech.mediasaver.MainActivity;

/** Shows the outcome of an update check on its button and status text. */
public final class ProbeCallback {
    public final MainActivity activity;
    public final Button button;
    public final TextView statusView;

    public ProbeCallback(MainActivity activity, Button button, TextView statusView) {
        this.activity = activity;
        this.button = button;
        this.statusView = statusView;
        // TODO(#13): what ProbeTask calls back
    }
}
