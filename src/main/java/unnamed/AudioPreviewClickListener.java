/*
 * Handles a click on a downloaded media item. Action 0 builds a preview dialog with a title, seek
 * bar, time label and two buttons, prepares a MediaPlayer on the item's URI and starts playback.
 * Any other action shares the item through the activity. If playback cannot start, the item is
 * handed to an ACTION_VIEW intent, and a toast is shown if that fails too. The dialog, player,
 * main-thread handler and the one-element touching flag are shared by ProgressUpdater,
 * SeekBarTracker, the button listeners and DismissCleanup. Those listeners are attached, and the
 * dialog shown, only after the player has prepared and started.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import bh.truetech.mediasaver.MainActivity;
import bh.truetech.mediasaver.R;

import java.io.IOException;

/**
 * Click listener that either opens an audio preview dialog for a media item
 * or shares it.
 */
public final class AudioPreviewClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 opens the audio preview, and every other value shares the
     * item.
     */
    public final byte action;
    public final MainActivity activity;
    public final DownloadedMedia item;

    @Override
    public final void onClick(View source) {
        switch (action) {
            // Play the audio in a preview dialog.
            case 0:
                {
                    LinearLayout root = activity.newColumn();
                    root.setPadding(activity.dp(16), activity.dp(10), activity.dp(16), activity.dp(8));
                    // The column is laid out right to left whenever englishUi is false.
                    root.setLayoutDirection(activity.englishUi ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL);
                    Uri uri = item.uri;
                    TextView title = activity.makeTextView(14,activity.textColor, item.name,true);
                    title.setMaxLines(2);
                    title.setEllipsize(TextUtils.TruncateAt.END);
                    activity.addWithMargin(root, title, 0);
                    SeekBar seek = new SeekBar(activity);
                    seek.setProgressTintList(ColorStateList.valueOf(activity.progressColor));
                    seek.setThumbTintList(ColorStateList.valueOf(activity.progressColor));
                    activity.addWithMargin(root,seek, 10);
                    TextView progress = activity.makeTextView(12, activity.secondaryTextColor,"0:00 / 0:00", false);
                    progress.setGravity(Gravity.CENTER_HORIZONTAL);
                    activity.addWithMargin(root, progress, 4);
                    LinearLayout buttons = new LinearLayout(activity);
                    Button pauseButton = activity.makeIconButton(activity.localize("إيقاف مؤقت"), true, R.drawable.ic_pause, 40, 13, 16);
                    View externalButton = activity.makeIconButton(activity.localize("تطبيق خارجي"), false, R.drawable.ic_external, 40, 13, 15);
                    // Width 0 with weight 1 on both buttons splits the row evenly between them.
                    buttons.addView(pauseButton,new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                    // A start margin, rather than a left margin, keeps the 8dp gap between the
                    // buttons in both layout directions.
                    layoutParams.setMarginStart(activity.dp(8));
                    buttons.addView(externalButton,layoutParams);
                    activity.addWithMargin(root, buttons, 10);
                    MediaPlayer player = new MediaPlayer();
                    Handler handler = new Handler(Looper.getMainLooper());
                    // A one-element array gives ProgressUpdater and SeekBarTracker the same
                    // mutable boolean, since both receive this exact array.
                    boolean[] touching = {false};
                    // The dialog is created but not yet shown, so the updater and the external-app
                    // button can hold it before playback is known to work. The negative button has
                    // no listener and only closes the dialog.
                    AlertDialog dialog = new AlertDialog.Builder(activity, activity.dialogTheme()).setTitle(activity.localize("تشغيل الصوت")).setView(root).setNegativeButton(activity.localize("إغلاق"), null).create();
                    ProgressUpdater updater = new ProgressUpdater(dialog, touching, player, seek, progress, handler);
                    try {
                        player.setDataSource(activity, uri);
                        player.prepare();
                        // getDuration can be negative when the length is unknown. Clamping keeps
                        // the seek bar maximum at 0 or above, so -1 becomes 0 and the label reads
                        // "0:00 / " plus formatDuration(0).
                        int duration = Math.max(0, player.getDuration());
                        seek.setMax(duration);
                        progress.setText("0:00 / ".concat(MainActivity.formatDuration(duration)));
                        player.start();
                    } catch (IOException | RuntimeException playFailed) {
                        // The dialog is never shown on this path, so the dismiss cleanup never
                        // runs and the player has to be released here.
                        player.release();
                        try {
                            // Read permission on the URI is granted so the receiving app can open
                            // the content.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, item.mimeType).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                        } catch (RuntimeException openFailed) {
                            Toast.makeText(activity, activity.localize("تعذّر تشغيل الصوت."), Toast.LENGTH_SHORT).show();
                        }
                        // Returning here leaves no listener attached and no dialog visible.
                        return;
                    }
                    player.setOnCompletionListener(new PlaybackCompletionListener(activity, pauseButton, seek, progress));
                    seek.setOnSeekBarChangeListener(new SeekBarTracker(progress, touching, player));
                    pauseButton.setOnClickListener(new ActionClickListener4(activity, player, pauseButton, (byte) 3));
                    externalButton.setOnClickListener(new ActionClickListener4(activity, dialog, item, (byte) 4));
                    // Closing the dialog hands the handler, updater and player to DismissCleanup,
                    // which ties their teardown to the dialog's lifetime.
                    dialog.setOnDismissListener(new DismissCleanup(handler, updater, player));
                    dialog.show();
                    // The first progress update is queued on the main looper only after the dialog
                    // is showing.
                    handler.post(updater);
                    return;
                }
            // Share the selected media.
            default:
                {
                    activity.shareMedia(item);
                    return;
                }
        }
    }

    public AudioPreviewClickListener(MainActivity activity, DownloadedMedia item, byte action) {
        this.action = action;
        this.activity = activity;
        this.item = item;
    }
}
