/*
 * Writes informational messages to the Android log under one fixed tag.
 */
package unnamed;

import android.util.Log;

public final class AppLog {
    public static void info(String message) {
        Log.i("TrueDownloader", message);
    }
}
