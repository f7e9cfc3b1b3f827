package unnamed;

import android.util.Log;

/** Records a refused input or state; the caller then returns without a result. */
public final class ErrorLog {
    public static void error(String message) {
        Log.e("TrueDownloader", message);
    }

    public static void warn(String message) {
        Log.w("TrueDownloader", message);
    }
}
