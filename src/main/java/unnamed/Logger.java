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
}
