/*
 * Answers a dialog button by mode: 0 clears the cached update files and toasts how many went, 3
 * stores the video height of the tapped row, and every other mode starts a trim job. The trim
 * branch builds a progress column with a cancel button and records the job, its output file and
 * its dialog on the save controller. It then marks the activity busy and runs the job on the
 * controller's executor.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bh.truetech.mediasaver.MainActivity;

import java.io.File;
import java.util.concurrent.ExecutorService;

/**
 * Dialog buttons: mode 0 deletes the saved update files (MainActivity), mode 3 stores the chosen
 * video quality (MainActivity), mode 4 saves the trimmed video (PreviewState).
 */
public final class ClearUpdateFilesListener implements DialogInterface.OnClickListener {
    public final byte mode;
    public final Object target;

    public ClearUpdateFilesListener(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                // The returned count is appended to the localized toast text, so clearing nothing
                // shows 0.
                int cleared = Downloader.clearUpdateCache(activity);
                Toast.makeText(activity, activity.localize("حُذفت ملفات التحديث المحفوظة: ") + cleared, Toast.LENGTH_SHORT).show();
                break;
            }
            // which is the tapped row index; an index past the end of resolutionHeights throws
            // ArrayIndexOutOfBoundsException.
            case 3:
                // The rows are MediaDownloader.qualityLabels, whose heights are resolutionHeights.
                MediaDownloader.setPreferredHeight((Context) target, MediaDownloader.resolutionHeights[which]);
                dialog.dismiss();
                break;
            // Reached by mode 4 and by any mode other than 0 or 3, so target must then be a
            // PreviewState or the cast throws.
            default: {
                // The job runs on the save controller's executor behind a dialog whose button cancels it.
                PreviewState state = (PreviewState) target;
                DismissHandler controller = state.callback.controller;
                MainActivity activity = state.activity;
                TextView progress = activity.makeBodyText(activity.localize("جارٍ معالجة الفيديو…"));
                Button cancel = activity.makeButton(activity.localize("إلغاء"), false);
                cancel.setOnClickListener(new ActionClickListener(controller, (byte) 2));
                LinearLayout column = activity.newColumn();
                column.setPadding(activity.dp(20), activity.dp(8), activity.dp(20), activity.dp(8));
                column.addView(progress);
                activity.addWithMargin(column, cancel, 12);
                // The current time in the name gives each run its own file in the cache directory.
                File output = new File(activity.getCacheDir(), "trim-" + System.currentTimeMillis() + ".mp4");
                VideoTrimTask job = new VideoTrimTask(controller, state.uri, state.slider.startValue, state.slider.endValue,
                        state.options[state.quality], state.callback.info, output, progress);
                // These are filled before execute, so the controller already holds the job, its
                // file and its dialog when the job starts.
                controller.progress = job;
                controller.file = output;
                controller.dialog = new AlertDialog.Builder(activity, activity.dialogTheme()).setTitle(activity.localize("قص وضغط الفيديو"))
                        .setView(column).setCancelable(false).show();
                activity.startBusy("جارٍ معالجة الفيديو…");
                ((ExecutorService) controller.executor).execute(job);
                break;
            }
        }
    }
}
