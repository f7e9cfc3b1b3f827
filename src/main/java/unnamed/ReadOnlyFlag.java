/*
 * Holds a byte mode and a mutable boolean flag. Two shared instances in the constant mode carry
 * true and false, and only that mode has its own text form. The Context constructor builds
 * handlers on the given looper and on the main looper. setEnabled writes the flag only when it
 * differs.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ReadOnlyFlag implements ParseError {
    public final static ReadOnlyFlag INSTANCE_TRUE = new ReadOnlyFlag(ReadOnlyFlag.CONST, true);
    public final static ReadOnlyFlag INSTANCE_FALSE = new ReadOnlyFlag(ReadOnlyFlag.CONST, false);
    private final static byte CONST = 0;
    private final static byte MODE_1 = 1;
    private final static byte MODE_2 = 2;
    private final static byte MODE_3 = 3;
    public final byte mode;
    public boolean flag;

    @Override
    public final String toString() {
        switch (mode) {
            case CONST:
                // The text shows the inverse of flag, so INSTANCE_TRUE reports expected=false.
                return "IncorrectFragmentation{" + "expected=" + !flag + '}';
            case MODE_1:
            case MODE_2:
            case MODE_3:
            default:
                return super.toString();
        }
    }

    public ReadOnlyFlag(byte mode, boolean bool) {
        this.mode = mode;
        flag = bool;
    }

    public ReadOnlyFlag(Context appContext, Looper l) {
        mode = MODE_3;
        appContext.getApplicationContext();
        Handler handler = new Handler(l, null);
        new HandlerMessenger(handler);
        l = Looper.getMainLooper();
        handler = new Handler(l, null);
        new HandlerMessenger(handler);
    }

    public ReadOnlyFlag() {
        mode = MODE_1;
    }

    public final void setEnabled(boolean newState) {
        if (flag == newState) {
            return;
        } else {
            flag = newState;
        }
    }
}
