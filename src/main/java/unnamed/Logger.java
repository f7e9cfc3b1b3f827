package unnamed;

import android.util.Log;

public final class Logger {

    // Library-fragment role (issue 14/15): ReferenceResolver logs an unsupported container type.
    public static void error(Object message) {
        Log.e("Logger", String.valueOf(message));
    }
}
