package unnamed;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.util.function.Function;

/**
 * The platform sign-in store: the session files (Netscape cookie files for the engine's --cookies)
 * and the sign-in dialog.
 */
public class CacheFiles {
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
}
