package unnamed;

import android.util.Log;

import java.io.IOException;

public final class Logger {
    // Library-fragment role (issue 16/17): the media library's parser failures.
    public static void malformed(String message) throws IOException {
        throw new IOException(message);
    }

    public static void unexpectedState() {
        throw new IllegalStateException();
    }

    // Library-fragment role (issue 14/15): ReferenceResolver logs an unsupported container type.
    public static void error(Object message) {
        Log.e("Logger", String.valueOf(message));
    }
}
