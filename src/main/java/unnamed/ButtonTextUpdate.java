package unnamed;

import android.widget.Button;

import bh.truetech.mediasaver.MainActivity;

/** Puts text on button: mode 0 the Downloader code, mode 1 the result of saving a status. */
public final class ButtonTextUpdate implements Runnable {
    public final byte mode;
    public final MainActivity activity;
    public final Button button;
    public final String text;

    public ButtonTextUpdate(MainActivity activity, Button button, String text, byte mode) {
        this.mode = mode;
        this.activity = activity;
        this.button = button;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // The tag is what ActionClickListener3 copies: the fresh code, not the label.
                button.setTag(text);
                button.setText(activity.localize("كود Downloader") + ": " + text);
                break;
            default:
                // The button stays disabled from the tap that started the save; only its text changes.
                button.setText(text);
                break;
        }
    }
}
