/*
 * Handles a dialog button or list choice in one of five ways chosen by the kind code, casting the
 * stored activity and payload to the types that kind expects. Kind 0 shows a status dialog from a
 * JSON object, and kind 1 clears a platform's saved session file and cookies. Kind 2 queues a file
 * action on the media executor, kind 3 routes a picked video Uri by the chosen index, and any
 * other kind analyzes a list of Uris on the share overlay's executor. Only kind 3 reads which; the
 * others act the same for any button.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.CookieManager;
import android.widget.Toast;

import bh.truetech.mediasaver.MainActivity;
import bh.truetech.mediasaver.ShareOverlayActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final byte kind;
    public final Object payload;
    public final Activity activity;

    public DialogActionListener(Activity activity, Object payload, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0:
                Downloader.showStatusDialog((MainActivity) activity, (JSONObject) payload, "");
                return;
            case 1: {
                MainActivity mainActivity = (MainActivity) activity;
                String platform = (String) payload;
                // Nothing is cleared for a platform without sign-in. The toast and showTools run
                // either way.
                if (CacheFiles.requiresLogin(platform)) {
                    // The session file is deleted only if it exists, and a failed delete is not
                    // reported.
                    File sessionFile = CacheFiles.cookieFile(mainActivity, platform);
                    if (sessionFile.exists()) {
                        sessionFile.delete();
                    }
                    // Expire every cookie set for the platform's URLs.
                    CookieManager cookieManager = CookieManager.getInstance();
                    // Each URL's cookie string is split at ';' into name=value parts. For example,
                    // "a=1; b=2" gives the names a and b after trimming, and each name is set
                    // again with an empty value and Max-Age=0 so that cookie expires.
                    for (String url : CacheFiles.cookieUrls(platform)) {
                        String cookie = cookieManager.getCookie(url);
                        if (cookie != null) {
                            if (!cookie.isEmpty()) {
                                String[] parts = cookie.split(";");
                                for (String part : parts) {
                                    // Parts with no name before the '=' are skipped.
                                    int eq = part.indexOf('=');
                                    if (eq > 0) {
                                        String name = part.substring(0, eq).trim();
                                        if (!name.isEmpty()) {
                                            StringBuilder sb = new StringBuilder();
                                            sb.append(name);
                                            sb.append("=; Max-Age=0; Path=/; Secure");
                                            String expired = sb.toString();
                                            cookieManager.setCookie(url, expired);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // flush writes the changed cookies to persistent storage and blocks until
                    // done, before the toast and the tools screen appear.
                    cookieManager.flush();
                }
                Toast.makeText(mainActivity, mainActivity.localize("تم مسح جلسة المنصة."), Toast.LENGTH_SHORT).show();
                mainActivity.showTools();
                return;
            }
            case 2: {
                MainActivity mainActivity = (MainActivity) activity;
                DownloadedMedia downloadedMedia = (DownloadedMedia) payload;
                // Code 3 selects the FileAction variant, which runs on mediaExecutor instead of
                // inside this click callback.
                mainActivity.mediaExecutor.execute(new FileAction(mainActivity, downloadedMedia, (byte) 3));
                return;
            }
            case 3: {
                MainActivity mainActivity = (MainActivity) activity;
                Uri uri = (Uri) payload;
                // Index 0 marks the activity busy and scans the video on the save controller's
                // executor, and index 1 processes the media directly. Every other value goes to
                // chooseVideoForAudio, including the negative codes DialogInterface uses for
                // buttons.
                if (which == 0) {
                    DismissHandler dismissHandler = mainActivity.saveController;
                    MainActivity owner = (MainActivity) dismissHandler.owner;
                    // startBusy runs before the task is queued, so the busy state is in place
                    // before the scan can start.
                    owner.startBusy("جارٍ فحص الفيديو…");
                    ((ExecutorService) dismissHandler.executor).execute(new ShowBitmapTask(dismissHandler, uri, (byte) 25));
                    return;
                } else if (which == 1) {
                    mainActivity.processLocalMedia(uri, null);
                    return;
                } else {
                    mainActivity.chooseVideoForAudio(uri);
                    return;
                }
            }
            default: {
                ShareOverlayActivity shareOverlayActivity = (ShareOverlayActivity) activity;
                ArrayList uris = (ArrayList) payload;
                // Code 17 picks the ShowBitmapTask variant that takes the list of Uris.
                shareOverlayActivity.analysisExecutor.execute(new ShowBitmapTask(shareOverlayActivity, uris, (byte) 17));
                return;
            }
        }
    }
}
