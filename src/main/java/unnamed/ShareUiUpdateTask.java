/*
 * Applies one of two UI updates, chosen by kind, which each constructor fixes. Kind 0 reports a
 * download's progress, success or failure to the share overlay. Kind 1 reports how many files were
 * added to the vault. The fields are shared between the two cases, with state, progress and
 * payload holding different values per kind, so run casts them back to match.
 */
package unnamed;

import android.view.View;

import bh.truetech.mediasaver.DownloadService;
import bh.truetech.mediasaver.MainActivity;
import bh.truetech.mediasaver.ShareOverlayActivity;

import java.io.Serializable;
import java.util.ArrayList;

public final class ShareUiUpdateTask implements Runnable {
    /**
     * run treats 0 as the download case and any other value as the vault case.
     */
    public final byte kind;
    public final Object target;
    public final int state;
    public final int progress;
    public final Serializable payload;

    /**
     * state is 1 while the download runs (percent from 0 to 100, or unknown) and 2 once it is done.
     */
    public ShareUiUpdateTask(DownloadCallback host, String jobId, int state, int percent, String text) {
        // jobId is not stored; run reads the activity's own jobId instead.
        kind = 0;
        target = host;
        this.state = state;
        progress = percent;
        payload = text;
    }

    public ShareUiUpdateTask(BiometricVaultController controller, int added, ArrayList files, int requestId) {
        this.kind = 1;
        this.target = controller;
        // For this kind state holds the added count, progress the request id and payload the file
        // list.
        this.state = added;
        this.payload = files;
        this.progress = requestId;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                DownloadCallback host = (DownloadCallback) target;
                int percent = progress;
                String text = (String) payload;
                ShareOverlayActivity activity = (ShareOverlayActivity) host.target;
                // Updates are dropped once the activity is finishing or destroyed, so a late
                // callback touches no views.
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    if (state == 1) {
                        activity.progressBar.setVisibility(View.VISIBLE);
                        // A percent outside 0 to 100, such as -1, makes the bar indeterminate;
                        // both 0 and 100 still show determinate progress.
                        if (percent >= 0 && percent <= 100) {
                            activity.progressBar.setIndeterminate(false);
                            activity.progressBar.setProgress(percent);
                        } else {
                            activity.progressBar.setIndeterminate(true);
                        }
                        activity.showStatus(text, false, false);
                    } else if (state == 2) {
                        // Success unlocks the screen, hides the bar and shows the text with a
                        // prefix and the second showStatus flag set.
                        activity.isLocked = false;
                        activity.progressBar.setVisibility(View.GONE);
                        activity.showStatus("\u2713  " + text, true, false);
                        DownloadResult result = null;
                        if (activity.jobId != null)
                            result = (DownloadResult) DownloadService.recentCache.get(activity.jobId);
                        activity.savedUris = result != null ? new ArrayList<>(result.uris) : new ArrayList<>();
                        result = null;
                        if (activity.jobId != null)
                            result = (DownloadResult) DownloadService.recentCache.get(activity.jobId);
                        activity.mimeType = result != null ? result.mimeType : "*/*";
                        if (activity.shareButton != null) {
                            activity.shareButton.setVisibility(View.VISIBLE);
                        }
                        if (activity.deleteButton != null) {
                            activity.deleteButton.setVisibility(View.VISIBLE);
                        }
                        // After success both buttons get new localized labels and new click
                        // handlers, built with codes 1 and 2.
                        activity.backgroundButton.setText(activity.localize("\u0639\u0631\u0636 \u0641\u064a \u00ab\u0645\u0644\u0641\u0627\u062a\u064a\u00bb"));
                        activity.backgroundButton.setVisibility(View.VISIBLE);
                        activity.backgroundButton.setOnClickListener(new ButtonClickListener(activity, (byte) 1));
                        activity.downloadButton.setText(activity.localize("\u0625\u063a\u0644\u0627\u0642"));
                        activity.downloadButton.setEnabled(true);
                        activity.downloadButton.setOnClickListener(new ButtonClickListener(activity, (byte) 2));
                    } else {
                        // Any state other than 1 or 2 goes here: the bar hides, the status is
                        // shown with the third flag set, and the download button is re-enabled
                        // with a new label.
                        activity.isLocked = false;
                        activity.progressBar.setVisibility(View.GONE);
                        activity.showStatus(text, false, true);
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
                int requestId = progress;

                MainActivity activity = controller.activity;
                // An added count of 0 selects the fixed message. Otherwise the message is built
                // from added and the list size, e.g. 3 and 5 for three of five files.
                controller.showToast(added == 0 ? activity.localize("\u062a\u0639\u0630\u0651\u0631 \u0625\u0636\u0627\u0641\u0629 \u0627\u0644\u0645\u0644\u0641\u0627\u062a.")
                        : activity.localize("\u0623\u0636\u064a\u0641 ") + added + activity.localize(" \u0645\u0646 ") + files.size() + activity.localize(" \u0625\u0644\u0649 \u0627\u0644\u062e\u0632\u0646\u0629."));
                // The vault is shown only when the controller accepts requestId as its current
                // request.
                if (controller.isCurrentRequest(requestId)) {
                    activity.showVault();
                }
            }
        }
    }
}
