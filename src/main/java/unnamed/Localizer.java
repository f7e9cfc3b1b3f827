/*
 * Adapts MainActivity.localize to a Function, so the showLoginDialog call in LoginClickListener
 * can translate its text; the mode byte is stored but never read.
 */
package unnamed;

import java.util.function.Function;

import bh.truetech.mediasaver.MainActivity;

/** Mode 0 is MainActivity.localize as a Function. */
public final class Localizer implements Function<String, String> {
    public final byte mode;
    public final MainActivity activity;

    public Localizer(MainActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final String apply(String text) {
        return activity.localize(text);
    }
}
