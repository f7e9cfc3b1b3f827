/*
 * Runs one of eight button actions against a MainActivity, chosen by a byte kind that is fixed at
 * construction, with two untyped argument slots whose casts depend on that kind. The
 * three-argument constructor always selects kind 7, which falls to the default branch; the
 * four-argument constructor lets callers pick any kind, and every kind above 6 also reaches the
 * default. Each branch casts first and second to the types it expects, so a listener built with a
 * mismatched pair fails with ClassCastException only when it is clicked.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import bh.truetech.mediasaver.MainActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Click listener whose action is chosen by {@code kind}; {@code first} and {@code second} carry the action's arguments.
 */
public final class ActionClickListener4 implements View.OnClickListener {
    public final byte kind;
    public final MainActivity activity;
    public final Object first;
    public final Object second;

    /**
     * Parameters arrive as (second, first) to match the default branch, which passes second as the
     * content and first as the title to showLibrary.
     */
    public ActionClickListener4(MainActivity activity, String second, String first) {
        this.kind = 7;
        this.activity = activity;
        this.second = second;
        this.first = first;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                Dialog dialog = (AlertDialog) this.first;
                String link = (String) this.second;
                // The dialog is dismissed first and the home view is refreshed only if
                // hasBackStack is set; the selection is then cleared and the link placed in the
                // input before saveAudio(false) is called last.
                dialog.dismiss();
                if (this.activity.hasBackStack) {
                    this.activity.refreshHome();
                }
                this.activity.selectedFiles.clear();
                this.activity.linkInput.setText(link);
                this.activity.saveAudio(false);
                break;
            }
            case 1: {
                Button button = (Button) this.first;
                Runnable action = (Runnable) this.second;
                ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(button.getWindowToken(), 0);
                action.run();
                break;
            }
            case 2: {
                LinkedHashSet selection = (LinkedHashSet) this.first;
                Button button = (Button) this.second;
                // Copies the selection into a list at click time, so the count in the message and
                // the files handed to the delete listener are the same snapshot; with 3 selected
                // files the message is built around 3. Nothing is deleted unless the positive
                // button is pressed.
                ArrayList files = new ArrayList(selection);
                new AlertDialog.Builder(this.activity, this.activity.dialogTheme()).setTitle(this.activity.localize("حذف الملفات المحددة؟")).setMessage(this.activity.localize("سيُحذف ") + files.size() + this.activity.localize(" ملفًا من الجهاز.")).setNegativeButton(this.activity.localize("إلغاء"), null).setPositiveButton(this.activity.localize("حذف"), new DeleteConfirmListener(this.activity, button, files, (byte) 0)).show();
                break;
            }
            case 3: {
                MediaPlayer mediaPlayer = (MediaPlayer) this.first;
                Button button = (Button) this.second;
                try {
                    // Toggles playback: a playing player is paused and the button relabelled for
                    // play, otherwise it is started and relabelled for pause. An
                    // IllegalStateException from either call is swallowed before setText runs, so
                    // the label stays unchanged.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        button.setText(this.activity.localize("تشغيل"));
                        break;
                    }
                    mediaPlayer.start();
                    button.setText(this.activity.localize("إيقاف مؤقت"));
                    break;
                } catch (IllegalStateException ex) {
                    break;
                }
            }
            case 4: {
                Dialog dialog = (AlertDialog) this.first;
                DownloadedMedia downloadedMedia = (DownloadedMedia) this.second;
                // The dialog closes before the open attempt; any RuntimeException from
                // startActivity, such as no app handling the type, becomes a short toast instead.
                dialog.dismiss();
                try {
                    // The read grant on the uri lets the receiving viewer open it.
                    this.activity.startActivity(new Intent("android.intent.action.VIEW").setDataAndType(downloadedMedia.uri, downloadedMedia.mimeType).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                    break;
                } catch (RuntimeException ex) {
                    Toast.makeText(this.activity, this.activity.localize("تعذّر فتح الملف."), Toast.LENGTH_SHORT).show();
                    break;
                }
            }
            case 5: {
                CacheEntry entry = (CacheEntry) this.first;
                Button saveButton = (Button) this.second;
                // The save button is disabled before the job is queued on mediaExecutor, so
                // further taps cannot queue it again while it waits.
                saveButton.setEnabled(false);
                this.activity.mediaExecutor.execute(new DispatchRunnable(this.activity, entry, saveButton, (byte) 3));
                break;
            }
            case 6: {
                Button checkButton = (Button) this.first;
                TextView statusView = (TextView) this.second;
                final ShowBitmapTask updateInfo = this.activity.updateInfo;
                // If updateInfo is already set, it is run and no probe starts; otherwise the
                // button is disabled and a probe is queued on Downloader.executor with a
                // ProbeCallback holding the button and status view.
                if (updateInfo != null) {
                    updateInfo.run();
                    break;
                }
                checkButton.setEnabled(false);
                statusView.setText(this.activity.localize("جارٍ فحص التحديث…"));
                // The checking status shows while the probe runs.
                statusView.setVisibility(View.VISIBLE);
                final ProbeCallback probeCallback = new ProbeCallback(this.activity, checkButton, statusView);
                Downloader.executor.execute(new ProbeTask((byte) 0, this.activity, probeCallback, true));
                break;
            }
            default: {
                String content = (String) this.second;
                String title = (String) this.first;
                this.activity.showLibrary(content, title);
                break;
            }
        }
    }

    /**
     * Unlike the three-argument constructor, this takes first and second in that order, along with
     * the caller's kind.
     */
    public ActionClickListener4(MainActivity activity, Object first, Object second, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.first = first;
        this.second = second;
    }
}
