/*
 * Starts a background save from MainActivity and changes its shared UI state first. Mode 0 hands
 * the request's image URLs to ActivityWorker on an "image-save" thread. Any other mode hands the
 * trimmed link from linkInput, the preferred height and the request's direct URL to
 * FallbackSaveTask on a "media-save-fallback" thread. Before starting a thread, both branches set
 * busy, refresh the buttons and show a status. Nothing happens when the activity is already busy
 * or the input is empty.
 */
package unnamed;

import bh.truetech.mediasaver.MainActivity;

import java.util.List;

/** Saves the images of a request (mode 0), or otherwise saves the media behind the entered link. */
public final class SaveTask implements Runnable {
    public final byte mode;
    public final MainActivity activity;
    public final String displayTitle;
    public final MediaRequest request;

    public SaveTask(MainActivity activity, String displayTitle, MediaRequest request, byte mode) {
        this.mode = mode;
        this.activity = activity;
        this.displayTitle = displayTitle;
        this.request = request;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                List imageUrls = request.imageUrls;
                if (imageUrls != null && !imageUrls.isEmpty()) {
                    if (!activity.busy) {
                        // busy is set before the thread starts, so a second run that arrives
                        // meanwhile finds it and does nothing.
                        activity.busy = true;
                        activity.updateActionButtons();
                        activity.setStatus(2, activity.localize("\u062c\u0627\u0631\u064d \u0627\u0644\u062d\u0641\u0638\u2026"));
                        new Thread(new ActivityWorker(activity, displayTitle, imageUrls, (byte) 2), "image-save").start();
                    }
                }
                return;
            }
            default: {
                String directUrl = request.directUrl;
                // The link is read from the field when the task runs and trimmed, so input made
                // only of whitespace counts as empty.
                String pageUrl = activity.linkInput.getText().toString().trim();
                if (!pageUrl.isEmpty() && !activity.busy) {
                    // The preferred height is read here, before the worker thread is started.
                    int heightCap = MediaDownloader.getPreferredHeight(activity);
                    activity.busy = true;
                    activity.updateActionButtons();
                    activity.setStatus(2, activity.localize("\u062c\u0627\u0631\u064d \u0627\u0644\u062d\u0641\u0638\u2026"));
                    new Thread(new FallbackSaveTask(activity, pageUrl, heightCap, directUrl, displayTitle), "media-save-fallback").start();
                }
                return;
            }
        }
    }
}
