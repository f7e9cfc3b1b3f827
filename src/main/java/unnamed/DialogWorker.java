/*
 * Runnable that does one of two jobs, chosen by which constructor built it. Mode 0 downloads an
 * APK through Downloader.downloadApk on the thread that calls run, reporting progress to an
 * UpdateProgressListener. It then posts a UiTask on success or a FailureRunnable on failure back
 * to the UI thread, and clears Downloader.downloading either way. Mode 1 redraws a multi-select
 * list from a list of checked flags and updates the select-all and download buttons to match. The
 * first, second, third, view and label fields hold different objects per mode and are cast back in
 * run.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import bh.truetech.mediasaver.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

        public final class DialogWorker implements Runnable {
        public final MainActivity activity;
        /**
         * Holds the Context in mode 0 and the Boolean check list in mode 1; second and third are
         * reused the same way.
         */
        public final Object first;
        public final Object second;
        public final Object third;
public final View view;
public final TextView label;
public final byte mode;


    /**
     * Mode 0 constructor: the progress bar and detail text are stored in the view and label
     * fields.
     */
    public DialogWorker(Context context, DownloadRequest updateInfo, MainActivity activity, AlertDialog dialog, ProgressBar progress, TextView detail) {
        this.mode = 0;
        this.first = context;
        this.second = updateInfo;
        this.activity = activity;

        this.third = dialog;
        this.view = progress;
        this.label = detail;
    }


    /**
     * Mode 1 constructor: the three lists must be the same length and index-aligned, because run
     * reads entry k from each.
     */
    public DialogWorker(MainActivity activity,ArrayList checks, ArrayList frames, ArrayList checkViews, Button selectAllButton, Button downloadButton) {
        this.mode = 1;
        this.activity = activity;
        this.first = checks;
        this.second = frames;
        this.third = checkViews;
        this.view = selectAllButton;
        this.label = downloadButton;
    }

    @Override
    public final void run() {
        switch (mode) {

            // Mode 1 touches views directly, so it must run on the UI thread.
            case 1:
                ArrayList<Boolean> checks = (ArrayList)first;
                ArrayList<FrameLayout> frames = (ArrayList)second;
                ArrayList<TextView> checkViews = (ArrayList<TextView>)third;
                Button selectAllButton = (Button)view;
                Button downloadButton = (Button)label;
                int checkedCount = 0;
                int j = 0;

                // Count the checked items
                for (int jLength = checks.size(); j < jLength; checkedCount += checks.get(j++) != false ? 1 : 0) {
                }

                for (int k = 0; k < checks.size(); ++k) {
                    boolean checked = checks.get(k);
                    // A checked row gets a progressColor stroke and an unchecked row a strokeColor
                    // stroke, both with corner value 10 over panelColor.
                    frames.get(k).setBackground(this.activity.roundedBackground(this.activity.panelColor, 10, checked ? this.activity.progressColor : this.activity.strokeColor));
                    TextView mark = checkViews.get(k);
                    GradientDrawable markBackground = new GradientDrawable();
                    markBackground.setShape(GradientDrawable.OVAL);
                    // An unchecked mark is filled with a fixed ARGB constant, while its stroke is
                    // white.
                    markBackground.setColor(checked ? this.activity.progressColor : -2146429926);
                    int strokeWidth = this.activity.dp(1);
                    int strokeColor = checked ? this.activity.progressColor : Color.WHITE;
                    markBackground.setStroke(strokeWidth, strokeColor);
                    mark.setBackground(markBackground);
                    // The check-mark glyph is shown only when the row is checked; unchecked marks
                    // show empty text.
                    mark.setText(checked ? "✓" : "");
                    mark.setTextColor(checked ? (this.activity.nightMode ? -15658735 : Color.WHITE) : Color.WHITE);
                }

                // The button toggles between two labels: one when every item is checked, another
                // otherwise. An empty list counts as all checked, since 0 equals size 0.
                selectAllButton.setText(this.activity.localize(checkedCount == checks.size() ? "إلغاء التحديد" : "تحديد الكل"));
                // With 2 checked, the label is the localized download text followed by " (2)".
                // With 0 checked, it shows a prompt instead and the button is disabled.
                downloadButton.setText(checkedCount == 0 ? this.activity.localize("اختر عنصرًا واحدًا على الأقل.") : this.activity.localize("تنزيل الاختيار") + " (" + checkedCount + ")");
                downloadButton.setEnabled(checkedCount > 0);
                break;

            default:

                Context context = (Context)first;
                DownloadRequest info = (DownloadRequest)second;
                AlertDialog dialog = (AlertDialog)third;
                ProgressBar progress = (ProgressBar)view;
                TextView detail = (TextView)label;

                // The shared flag is read before the try block so the finally clause can always
                // reset it.
                AtomicBoolean downloading = Downloader.downloading;

                try{
                    // This call blocks the current thread. Only UI updates are posted through
                    // runOnUiThread.
                    File apk = Downloader.downloadApk(context, info, new UpdateProgressListener(activity,dialog,progress,detail));
                    activity.runOnUiThread(new UiTask(activity,dialog,info,apk,(byte)0));
                } catch (Exception e) {
                    activity.runOnUiThread(new FailureRunnable(activity,dialog,(byte)0));
                } finally {
                    // Runs after success and after an Exception alike, so a later download can
                    // start.
                    downloading.set(false);
                }
                break;
        }
    }
}
