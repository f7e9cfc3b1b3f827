package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.function.Function;

/**
 * The platform sign-in store: the session files (Netscape cookie files for the engine's --cookies)
 * and the sign-in dialog.
 */
public abstract class CacheFiles {
    /** Per platform: its key, sign-in page, the URL its session cookies belong to, and the login cookie. */
    public static final String[][] SITES = {
            {"instagram", "https://www.instagram.com/accounts/login/", "https://www.instagram.com", "sessionid"},
            {"facebook", "https://m.facebook.com/login/", "https://www.facebook.com", "c_user"},
            {"tiktok", "https://www.tiktok.com/login", "https://www.tiktok.com", "sessionid"},
            {"youtube", "https://accounts.google.com/ServiceLogin?service=youtube&continue=https%3A%2F%2Fwww.youtube.com%2F", "https://www.youtube.com", "SAPISID"},
            {"twitter", "https://x.com/i/flow/login", "https://x.com", "auth_token"}};

    private static String[] site(String platform) {
        for (String[] site : SITES) {
            if (site[0].equals(platform)) return site;
        }
        return null;
    }

    /** The platform's cookie file for the engine (it may not exist yet), or null when there is none. */
    public static File cookieFile(Context context, String platform) {
        return requiresLogin(platform) ? new File(context.getNoBackupFilesDir(), "cookies-" + platform + ".txt") : null;
    }

    /** The cookie file as a Cookie header ("a=b; c=d"); "" when there is none. */
    public static String readCookieHeader(File cookieFile) {
        if (cookieFile == null || !cookieFile.isFile()) return "";
        StringBuilder header = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(cookieFile))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // Netscape lines: domain, subdomains, path, secure, expiry, name, value; "#HttpOnly_" marks a cookie, any other "#" a comment.
                if (line.startsWith("#HttpOnly_")) line = line.substring(10);
                String[] fields = line.split("\t", -1);
                if (line.startsWith("#") || fields.length != 7 || fields[5].isEmpty()) continue;
                if (header.length() > 0) header.append("; ");
                header.append(fields[5]).append('=').append(fields[6].trim());
            }
        } catch (IOException e) {
            return "";
        }
        return header.toString();
    }

    /** True for the platforms that offer sign-in. */
    public static boolean requiresLogin(String platform) {
        return site(platform) != null;
    }

    /** The platform's saved session, or null when signed out. */
    public static File findSession(Context context, String platform) {
        File file = cookieFile(context, platform);
        return file != null && file.isFile() && file.length() > 0L ? file : null;
    }

    /** The URLs whose cookies make up the platform's session. */
    public static String[] cookieUrls(String platform) {
        String[] site = site(platform);
        return site == null ? new String[0] : new String[] {site[2]};
    }

    /** True once the WebView holds the platform's login cookie with a value. */
    public static boolean hasLoginCookie(String platform) {
        String[] site = site(platform);
        if (site == null) return false;
        for (String url : cookieUrls(platform)) {
            String cookies = CookieManager.getInstance().getCookie(url);
            if (cookies == null) continue;
            for (String part : cookies.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0 && part.substring(0, eq).trim().equals(site[3]) && !part.substring(eq + 1).trim().isEmpty()) return true;
            }
        }
        return false;
    }

    /** Opens the platform's sign-in page; onDone runs once the session is saved. */
    public static void showLoginDialog(Activity activity, String platform, boolean night, boolean english, int cardColor, int textColor, int accentColor, int themeRes, Function<String, String> localize, Runnable onDone) {
        Dialog dialog = new Dialog(activity, themeRes);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutDirection(english ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(cardColor);
        int pad = Math.round(8 * activity.getResources().getDisplayMetrics().density);
        bar.setPadding(pad * 2, pad, pad, pad);
        TextView title = new TextView(activity);
        title.setText(localize.apply("تسجيل الدخول إلى ") + localize.apply(Strings.platformLabel(platform)));
        title.setTextColor(textColor);
        title.setTextSize(16.0f);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        Button done = new Button(activity);
        done.setText(localize.apply("تم"));
        done.setAllCaps(false);
        done.setTextColor(night ? 0xFF111111 : Color.WHITE);
        done.setBackgroundColor(accentColor);
        bar.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        WebView webView = new WebView(activity);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        dialog.setContentView(root);

        // The poller saves the session as soon as the page has set the login cookie; "done" runs it at once.
        Handler handler = new Handler(Looper.getMainLooper());
        LoginPoller poller = new LoginPoller(activity, platform, dialog, handler, localize, onDone);
        done.setOnClickListener(new MultiClickListener(cookieManager, platform, activity, localize, handler, poller, (byte) 2));
        dialog.show();
        webView.loadUrl(site(platform)[1]);
        handler.postDelayed(poller, LoginPoller.INTERVAL_MS);
    }

    // As the emoji font loader's result callback (DispatchRunnable kind 0): the failure it reports.
    public Throwable failure;

    public void fail(Throwable t) {
        failure = t;
    }

    // AtomicNodeOps extends this class (the futures library's atomic helper); AsMapEntries
    // calls checkNonNegative.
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
