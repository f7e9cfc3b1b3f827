package unnamed;

import android.view.View;

import bh.truetech.mediasaver.DownloadService;
import bh.truetech.mediasaver.MainActivity;
import bh.truetech.mediasaver.ShareOverlayActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Carries one of two UI updates, selected by kind. 0 updates a download's status on the share
 * overlay, and 1 reports a vault result on the main activity. Both kinds share the same fields.
 */
public final class ShareUiUpdateTask implements Runnable {
    public final byte kind;
    public final Object target;
    public final int state;
    public final int progress;
    public final Serializable payload;

    /**
     * state receives the progress argument and the progress field receives requestCode. run reads
     * them back in that same crossed order.
     */
    public ShareUiUpdateTask(DownloadCallback host, String message, int progress, int requestCode, String resultUri) {
        kind = 0;
        target = host;
        state = progress;
        this.progress = requestCode;
        payload = resultUri;
    }

    /**
     * Here state holds the added count, and progress holds the value checked by isCurrentRequest.
     */
    public ShareUiUpdateTask(BiometricVaultController controller, int errno, ArrayList ids, int capacity) {
        this.kind = 1;
        this.target = controller;
        this.state = errno;
        this.payload = ids;
        this.progress = capacity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                DownloadCallback host = (DownloadCallback) target;
                int progress = state;
                int requestCode = this.progress;
                String resultUri = (String) payload;
                DownloadCallback active = DownloadService.activeCallback;
                ShareOverlayActivity activity = (ShareOverlayActivity) host.activity;
                int flags = ShareOverlayActivity.DEFAULT_SELECTION;
                // Updates are dropped once the activity is destroyed or finishing.
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    // 1 shows progress, and 2 shows the finished state with share controls. Any
                    // other value hides the bar and re-enables the download button.
                    if (progress == 1) {
                        activity.progressBar.setVisibility(View.VISIBLE);
                        // Values from 0 to 100 set a determinate percentage. Anything outside that
                        // range, such as -1, makes the bar indeterminate.
                        if (requestCode >= 0 && requestCode <= 100) {
                            activity.progressBar.setIndeterminate(false);
                            activity.progressBar.setProgress(requestCode);
                        } else {
                            activity.progressBar.setIndeterminate(true);
                        }
                        activity.showStatus(resultUri, false, false);
                    } else if (progress == 2) {
                        activity.isLocked = false;
                        activity.progressBar.setVisibility(8);
                        activity.showStatus("\u2713  " + resultUri, true, false);
                        DownloadResult dr = null;
                        if (activity.jobId != null)
                            dr = (DownloadResult) DownloadService.recentCache.get(activity.jobId);
                        // The URLs are copied into a new list, so later changes to the cached list
                        // do not reach the activity.
                        activity.pendingUrls = dr != null ? new ArrayList<>(dr.urls) : new ArrayList<>();
                        dr = null;
                        if (activity.jobId != null)
                            dr = (DownloadResult) DownloadService.recentCache.get(activity.jobId);
                        activity.mimeType = dr != null ? dr.mimeType : "*/*";
                        // The share and delete buttons may be null, so they are touched only when
                        // present.
                        if (activity.shareButton != null) {
                            activity.shareButton.setVisibility(View.VISIBLE);
                        }
                        if (activity.deleteButton != null) {
                            activity.deleteButton.setVisibility(View.VISIBLE);
                        }
                        activity.backgroundButton.setText(activity.localize("\u0639\u0631\u0636 \u0641\u064a \u00ab\u0645\u0644\u0641\u0627\u062a\u064a\u00bb"));
                        activity.backgroundButton.setVisibility(View.VISIBLE);
                        activity.backgroundButton.setOnClickListener(new ButtonClickListener(activity, (byte) 1));
                        activity.downloadButton.setText(activity.localize("\u0625\u063a\u0644\u0627\u0642"));
                        activity.downloadButton.setEnabled(true);
                        activity.downloadButton.setOnClickListener(new ButtonClickListener(activity, (byte) 2));
                    } else {
                        activity.isLocked = false;
                        activity.progressBar.setVisibility(8);
                        activity.showStatus(resultUri, false, true);
                        activity.resolved = false;
                        if (activity.shareButton != null) {
                            activity.shareButton.setVisibility(View.GONE);
                        }
                        if (activity.deleteButton != null) {
                            activity.deleteButton.setVisibility(View.GONE);
                        }
                        activity.downloadButton.setEnabled(true);
                        activity.downloadButton.setText(activity.localize("\u0625\u0639\u0627\u062f\u0629 \u0627\u0644\u0645\u062d\u0627\u0648\u0644\u0629"));
                    }
                }
                break;
            }
            default: {
                BiometricVaultController controller = (BiometricVaultController) target;
                int added = state;
                ArrayList files = (ArrayList) payload;
                int progress = this.progress;

                MainActivity activity = controller.activity;
                // A zero count shows one fixed message. Otherwise the message includes both added
                // and files.size().
                controller.showToast(added == 0 ? activity.localize("\u062a\u0639\u0630\u0651\u0631 \u0625\u0636\u0627\u0641\u0629 \u0627\u0644\u0645\u0644\u0641\u0627\u062a.")
                        : activity.localize("\u0623\u0636\u064a\u0641 ") + added + activity.localize(" \u0645\u0646 ") + files.size() + activity.localize(" \u0625\u0644\u0649 \u0627\u0644\u062e\u0632\u0646\u0629."));
                // The vault is shown only if this task's request is still the current one, so a
                // stale result does not switch screens.
                if (controller.isCurrentRequest(progress)) {
                    activity.showVault();
                }
            }
        }
    }
}
