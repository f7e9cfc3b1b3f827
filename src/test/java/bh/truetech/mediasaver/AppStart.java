package bh.truetech.mediasaver;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;

import stubkeystore.AndroidKeyStoreProvider;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, its host here (README: "Start the app"). Not part of the test run.
 * With -Dserve=FOLDER the stand-in web server (stubs/stubserver) serves that folder on port 443 for
 * the host names it maps to this machine. With -Dlink=URL the link is shared into
 * ShareOverlayActivity, otherwise MainActivity opens. The
 * main looper and the app's executors settle for at most -Dwait seconds (default 20); services the
 * app starts are started as the system would. -Dclick=TEXT,TEXT… then clicks those buttons in
 * turn, settling after each. The window is written to target/app-start.png and
 * the texts of the visible views are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        String serve = System.getProperty("serve", "");
        if (!serve.isEmpty()) StubServer.start(new File(serve), 443);
        // The device's own key store; the app doesn't register it (stubs/stubkeystore).
        Security.addProvider(new AndroidKeyStoreProvider());
        MediaStoreHost.install();
        String link = System.getProperty("link", "");
        Activity activity;
        if (link.isEmpty()) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        } else {
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
            activity = Robolectric.buildActivity(ShareOverlayActivity.class, share).setup().get();
        }
        settle(Long.getLong("wait", 20L) * 1000L);
        for (String text : System.getProperty("click", "").split(",")) {
            if (text.isEmpty()) continue;
            MainActivityTest.button(activity.getWindow().getDecorView(), text).performClick();
            settle(Long.getLong("wait", 20L) * 1000L);
        }
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) root = dialog.getWindow().getDecorView();
        File png = new File("target/app-start.png");
        write(root, png);
        System.out.println("== " + activity.getClass().getSimpleName() + (root == activity.getWindow().getDecorView() ? "" : " (dialog)") + " -> " + png.getAbsolutePath());
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        for (String text : texts) System.out.println(text);
    }

    /** Runs the main looper until nothing is left to do for a while, starting services on the way. */
    static void settle(long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                busy = true;
                startService(service);
            }
            if (busy) quietSince = System.currentTimeMillis();
            else if (System.currentTimeMillis() - quietSince > 3000) return;
            Thread.sleep(50);
        }
    }

    @SuppressWarnings("unchecked")
    static void startService(Intent intent) {
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void write(View root, File png) throws Exception {
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if (text.length() == 0 && view instanceof EditText && textView.getHint() != null) text = "[" + textView.getHint() + "]";
            if (text.length() > 0) texts.add((view.isEnabled() ? "" : "(disabled) ") + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
