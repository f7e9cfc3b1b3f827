package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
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
     * Always selects kind 7, which takes the default branch. Note the order: the second argument
     * becomes second, the content for showLibrary.
     */
    public ActionClickListener4(MainActivity activity, String second, String first) {
        this.kind = 7;
        this.activity = activity;
        this.second = second;
        this.first = first;
    }

    @Override
    public final void onClick(View view) {
        // Each case casts first and second to the types its creator passed; pairing a kind with
        // other argument types throws ClassCastException.
        switch (this.kind) {
            case 0: {
                Dialog dialog = (AlertDialog) this.first;
                String doUpdate1 = (String) this.second;
                // Dismiss and reset home and selection before loading the new link, so saving
                // starts from an empty selection.
                dialog.dismiss();
                if (this.activity.hasBackStack) {
                    this.activity.refreshHome();
                }
                this.activity.selectedFiles.clear();
                this.activity.linkInput.setText(doUpdate1);
                this.activity.saveAudio(false);
                break;
            }
            case 1: {
                Button c = (Button) this.first;
                Runnable doUpdate = (Runnable) this.second;
                ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(c.getWindowToken(), 0);
                doUpdate.run();
                break;
            }
            case 2: {
                LinkedHashSet linkedHashSet = (LinkedHashSet) this.first;
                Button button = (Button) this.second;
                // Copy the selection now so the count shown and the files deleted stay fixed if
                // the set changes while the dialog is open.
                ArrayList arrayList = new ArrayList(linkedHashSet);
                new AlertDialog.Builder(this.activity, this.activity.dialogTheme()).setTitle(this.activity.localize("حذف الملفات المحددة؟")).setMessage(this.activity.localize("سيُحذف ") + arrayList.size() + this.activity.localize(" ملفًا من الجهاز.")).setNegativeButton(this.activity.localize("إلغاء"), null).setPositiveButton(this.activity.localize("حذف"), new DeleteConfirmListener(this.activity, button, arrayList, (byte) 0)).show();
                break;
            }
            case 3: {
                MediaPlayer mediaPlayer = (MediaPlayer) this.first;
                Button button = (Button) this.second;
                try {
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
                dialog.dismiss();
                try {
                    // Flag 1 grants read permission on the uri so the receiving viewer can open
                    // it.
                    this.activity.startActivity(new Intent("android.intent.action.VIEW").setDataAndType(downloadedMedia.uri, downloadedMedia.mimeType).addFlags(1));
                    break;
                } catch (RuntimeException ex) {
                    Toast.makeText(this.activity, this.activity.localize("تعذّر فتح الملف."), 0).show();
                    break;
                }
            }
            case 5: {
                CacheEntry previewState = (CacheEntry) this.first;
                Button browseCallback = (Button) this.second;
                // Disabled before queueing so repeated taps cannot queue the same work twice.
                browseCallback.setEnabled(false);
                this.activity.mediaExecutor.execute(new DispatchRunnable(this.activity, previewState, browseCallback, (byte) 3));
                break;
            }
            case 6: {
                Button c2 = (Button) this.first;
                TextView view5 = (TextView) this.second;
                final ShowBitmapTask updateInfo = this.activity.updateInfo;
                // When update info is already known it is reused and no new probe is started.
                if (updateInfo != null) {
                    updateInfo.run();
                    break;
                }
                c2.setEnabled(false);
                view5.setText(this.activity.localize("جارٍ فحص التحديث…"));
                // Visibility 0 is VISIBLE, so the checking status shows while the probe runs.
                view5.setVisibility(0);
                final ProbeCallback probeCallback = new ProbeCallback(this.activity, c2, view5);
                Downloader.executor.execute(new ProbeTask((byte) 0, this.activity, probeCallback, true));
                break;
            }
            default: {
                String content = (String) this.second;
                String toast3 = (String) this.first;
                this.activity.showLibrary(content, toast3);
                break;
            }
        }
    }

    public ActionClickListener4(MainActivity activity, Object first, Object second, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.first = first;
        this.second = second;
    }
}
