/*
 * Loads a media preview for one link and hands the result, or an error message, to the UI thread
 * through runOnUiThread. It first prepares the process runner and the engine, then fetches the
 * preview. Any Exception or LinkageError in those steps switches to a page-based fetch. If that
 * fetch finds nothing, the failure text is sorted into one of four user messages and shown in the
 * dialog. The dialog, container and status view are only passed on to the posted UI tasks.
 */
package unnamed;

import android.app.AlertDialog;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import bh.truetech.mediasaver.MainActivity;

import java.io.File;
import java.util.Locale;

public final class PreviewLoadTask
        implements Runnable
{
    public final MainActivity activity;

    public final String platform;
    public final String url;
    public final int itemIndex;
    /**
     * The request id is forwarded unchanged to whichever UI task gets posted.
     */
    public final int requestId;
    public final AlertDialog dialog;
    public final LinearLayout container;
    public final TextView statusView;
    /**
     * retryLink and title are used only on the failure path, where they are passed to
     * DialogUpdateTask.
     */
    public final String retryLink;
    public final String title;

    public PreviewLoadTask(MainActivity activity, String platform, String url, int itemIndex, int requestId, AlertDialog dialog, LinearLayout container, TextView statusView, String retryLink, String title)
    {
        this.activity = activity;
        this.platform = platform;
        this.url = url;
        this.itemIndex = itemIndex;
        this.requestId = requestId;
        this.dialog = dialog;
        this.container = container;
        this.statusView = statusView;
        this.retryLink = retryLink;
        this.title = title;
    }

    @Override
    public final void run() {
        // The cookie file is resolved before the try block so that the main fetch and the fallback
        // both use the same file.
        File cacheFile = CacheFiles.cookieFile(activity, platform);
        try {
            // Setup runs on every call, and a failure in it also leads to the fallback.
            ProcessRunner.instance.init(activity.getApplicationContext());
            MediaDownloader.updateEngineIfDue(activity.getApplicationContext());
            Strings preview = Strings.fetchWithYtDlp(url, platform, cacheFile, itemIndex);
            // The trailing byte marks which path produced the preview: 0 for this path and 1 for
            // the page fallback.
            activity.runOnUiThread(new PreviewReadyTask(activity, requestId, dialog, container, statusView, url, preview, platform, (byte) 0));
        } catch (Exception | LinkageError e) {
            // This call sits outside any try block, so an exception thrown here leaves run.
            Strings preview = Strings.fetchPageMedia(url, platform, cacheFile, itemIndex);
            if (preview != null) {
                activity.runOnUiThread(new PreviewReadyTask(activity, requestId, dialog, container, statusView, url, preview, platform, (byte) 1));
            } else {
                // toLowerCase is called on this result, so the code relies on a non-null return
                // even when getMessage() is null.
                String message = MainActivity.normalizeErrorMessage(e.getMessage());
                Log.w("ClipLoader", e.getClass().getSimpleName() + ": " + message);
                // Locale.ROOT keeps the keyword matching independent of the device language.
                String lowerMessage = message.toLowerCase(Locale.ROOT);
                // Classify the failure to pick a user-facing message
                boolean noVideo = lowerMessage.contains("no video") || lowerMessage.contains("there is no video");
                boolean needsLogin = lowerMessage.contains("empty media response") || lowerMessage.contains("login") || lowerMessage.contains("cookies") || lowerMessage.contains("private");
                boolean timedOut = lowerMessage.contains("timed out") || lowerMessage.contains("timeout");
                String userMessage;
                // The checks run in order and the first match wins. For example, "Private video,
                // timed out" sets both needsLogin and timedOut, so the login message is chosen.
                // "Read timed out" matches only the third check.
                if (noVideo) {
                    userMessage = "\u0647\u0630\u0627 \u0627\u0644\u0645\u0646\u0634\u0648\u0631 \u0644\u0627 \u064a\u062d\u062a\u0648\u064a \u0639\u0644\u0649 \u0641\u064a\u062f\u064a\u0648 \u0645\u062a\u0627\u062d \u0644\u0644\u062a\u0646\u0632\u064a\u0644 (\u0642\u062f \u064a\u0643\u0648\u0646 \u0635\u0648\u0631\u0629 \u0623\u0648 \u064a\u062a\u0637\u0644\u0628 \u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062f\u062e\u0648\u0644).";
                } else if (needsLogin) {
                    userMessage = "\u064a\u062a\u0637\u0644\u0628 \u0647\u0630\u0627 \u0627\u0644\u0631\u0627\u0628\u0637 \u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062f\u062e\u0648\u0644 \u0623\u0648 \u062a\u062d\u062f\u064a\u062b \u0627\u0644\u062c\u0644\u0633\u0629\u060c \u0623\u0648 \u0642\u062f \u064a\u0643\u0648\u0646 \u062e\u0627\u0635\u064b\u0627.";
                } else if (timedOut) {
                    userMessage = "\u0627\u0646\u062a\u0647\u062a \u0645\u0647\u0644\u0629 \u0627\u0644\u0627\u062a\u0635\u0627\u0644 \u0628\u0627\u0644\u0645\u0646\u0635\u0629. \u062a\u062d\u0642\u0642 \u0645\u0646 \u0627\u0644\u0625\u0646\u062a\u0631\u0646\u062a \u0648\u062d\u0627\u0648\u0644 \u0645\u062c\u062f\u062f\u064b\u0627.";
                } else {
                    userMessage = "\u062a\u0639\u0630\u0651\u0631 \u062c\u0644\u0628 \u062a\u0641\u0627\u0635\u064a\u0644 \u0627\u0644\u0645\u0642\u0637\u0639. \u0642\u062f \u064a\u0643\u0648\u0646 \u0627\u0644\u0631\u0627\u0628\u0637 \u063a\u064a\u0631 \u0645\u062a\u0627\u062d \u0644\u0644\u0639\u0627\u0645\u0629 \u0623\u0648 \u064a\u062a\u0637\u0644\u0628 \u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062f\u062e\u0648\u0644.";
                }
                // Both the user message and the raw message are passed on, along with the retry
                // link, title and url.
                activity.runOnUiThread(new DialogUpdateTask(activity, requestId, dialog, statusView, userMessage, message, container, platform, retryLink, title, url));
            }
        }
    }
}
