package unnamed;

import android.app.Activity;
import android.content.Context;
import java.io.File;
import java.util.function.Function;

/**
 * The platform sign-in store: the session files (Netscape cookie files for the engine's --cookies)
 * and the sign-in dialog.
 */
public abstract class CacheFiles {
    /** The platform's cookie file for the engine, or null when there is none. */
    public static File cookieFile(Context context, String platform) {
        return null; // TODO(#6)
    }

    /** The cookie file as a Cookie header ("a=b; c=d"); "" when there is none. */
    public static String readCookieHeader(File cookieFile) {
        return ""; // TODO(#6)
    }

    /** True for the platforms that offer sign-in. */
    public static boolean requiresLogin(String platform) {
        return false; // TODO(#6)
    }

    /** The platform's saved session, or null when signed out. */
    public static File findSession(Context context, String platform) {
        return null; // TODO(#6)
    }

    public static String getSavedCookies(Context context, String platform) {
        return null; // TODO(#6)
    }

    public static boolean hasSession(String platform) {
        return false; // TODO(#6)
    }

    public static File sessionFile(Context context, String platform) {
        return null; // TODO(#6)
    }

    /** The URLs whose cookies make up the platform's session. */
    public static String[] cookieUrls(String platform) {
        return new String[0]; // TODO(#6)
    }

    public static boolean hasLoginCookie(String cookies) {
        return false; // TODO(#6)
    }

    /** Opens the platform's sign-in page; onDone runs once the session is saved. */
    public static void showLoginDialog(Activity activity, String platform, boolean night, boolean english, int cardColor, int textColor, int accentColor, int themeRes, Function localize, Runnable onDone) {
        // TODO(#6)
    }

    // Library-fragment role (issue 16/17): the emoji font loader's result callback (DispatchRunnable kind 0).
    public Throwable failure;

    public void fail(Throwable t) {
        failure = t;
    }

    // Library-fragment role (issue 14/15): AtomicNodeOps extends this class (the futures library's
    // atomic helper); MapEntrySetView2 calls checkNonNegative.
    public CacheFiles(byte kind) {
    }

    public static int checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }

    public abstract NodeState exchangeState(QueueHolder holder);

    public abstract QueueNode exchangeLink(QueueHolder holder);

    public abstract boolean compareAndSetState(QueueHolder holder, NodeState expected, NodeState update);

    public abstract boolean compareAndSetValue(QueueHolder holder, Object expected, Object update);

    public abstract boolean compareAndSetLink(QueueHolder holder, QueueNode expected, QueueNode update);

    public abstract void lazySetNext(QueueNode node, QueueNode next);

    public abstract void lazySetThread(QueueNode node, Thread thread);
}
