package unnamed;

import android.util.Log;

import java.io.IOException;

/** malformed reports a failed step by throwing; log only records a message. */
public final class Logger {
    public static void malformed(String message) throws IOException {
        throw new IOException(message);
    }

    public static void log(String message) {
        Log.w("TrueDownloader", message);
    }

    // Thrown on the media library's parser failures.
    public static void unexpectedState() {
        throw new IllegalStateException();
    }

    // ReferenceResolver logs an unsupported container type.
    public static void error(Object message) {
        Log.e("Logger", String.valueOf(message));
    }
}
