package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Handler;
import android.webkit.CookieManager;
import android.widget.Toast;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.function.Function;

/** Checks the sign-in page for the login cookie and saves the session once it is there. */
public final class LoginPoller implements Runnable {
    public static final long INTERVAL_MS = 1500L;

    public final Activity activity;
    public final String platform;
    public final Dialog dialog;
    public final Handler handler;
    public final Function<String, String> localize;
    public final Runnable onDone;

    public LoginPoller(Activity activity, String platform, Dialog dialog, Handler handler, Function<String, String> localize, Runnable onDone) {
        this.activity = activity;
        this.platform = platform;
        this.dialog = dialog;
        this.handler = handler;
        this.localize = localize;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        // A closed dialog ends the polling.
        if (!dialog.isShowing()) return;
        if (!CacheFiles.hasLoginCookie(platform)) {
            handler.postDelayed(this, INTERVAL_MS);
            return;
        }
        // The session file is a Netscape cookie file: one line per cookie of the platform's URLs,
        // for the whole site (".instagram.com" and its subdomains), expiry 0 for a session cookie.
        StringBuilder lines = new StringBuilder("# Netscape HTTP Cookie File\n");
        for (String url : CacheFiles.cookieUrls(platform)) {
            String cookies = CookieManager.getInstance().getCookie(url);
            if (cookies == null) continue;
            String host = Uri.parse(url).getHost();
            String domain = "." + (host.startsWith("www.") ? host.substring(4) : host);
            for (String part : cookies.split(";")) {
                int eq = part.indexOf('=');
                if (eq <= 0) continue;
                lines.append(domain).append("\tTRUE\t/\tTRUE\t0\t").append(part.substring(0, eq).trim()).append('\t').append(part.substring(eq + 1).trim()).append('\n');
            }
        }
        try (Writer writer = new FileWriter(CacheFiles.cookieFile(activity, platform))) {
            writer.write(lines.toString());
        } catch (IOException e) {
            Toast.makeText(activity, localize.apply("تعذّر حفظ الجلسة."), Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.dismiss();
        onDone.run();
    }
}
