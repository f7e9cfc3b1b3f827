/*
 * Routes each click from MainActivity's buttons to one action, chosen by the code fixed when the
 * listener is built. Each instance is bound to one activity and one code, so the activity creates
 * a separate listener per button. onClick switches on that code and either changes the activity's
 * fields and saved preferences, opens dialogs, system pickers or other apps, or hands work to a
 * background executor or thread. Any code without its own case, such as a negative one or one
 * above 22, falls to the default branch, which runs the activity's pending update task if one is
 * set.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.Toast;

import bh.truetech.mediasaver.MainActivity;

import java.util.Arrays;

public final class MainActivityClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; it is final, so a listener always performs the same action.
     */
    public final byte action;
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity mainActivity, byte action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // While the activity is busy the language toggle is ignored, so recreating the
                // activity cannot interrupt running work.
                if (!activity.busy) {
                    // Stores the opposite of the current language flag, so each tap flips it;
                    // recreate then rebuilds the screen so the new flag takes effect.
                    activity.getSharedPreferences("ui-language", Context.MODE_PRIVATE).edit().putBoolean("english", !activity.englishUi).apply();
                    activity.recreate();
                    break;
                }
                break;
            case 1:
                // Cases 1 and 2 set the WhatsApp variant to 6 or 7 before showing it, while cases
                // 3 and 5 show it with whatever variant is already set.
                activity.whatsappVariant = 6;
                activity.showWhatsApp();
                break;
            case 2:
                activity.whatsappVariant = 7;
                activity.showWhatsApp();
                break;
            case 3:
                activity.showWhatsApp();
                break;
            case 4:
                activity.nightMode = !activity.nightMode;
                // The new night-mode value is saved before the rebuild so it is kept after a
                // restart.
                activity.getPreferences(Context.MODE_PRIVATE).edit().putBoolean("night", activity.nightMode).apply();
                // Rebuilds the home screen with the current link and message text, so what the
                // user typed survives the theme change.
                activity.buildHome(activity.linkInput.getText().toString(), activity.messageText.getText().toString());
                break;
            case 5:
                activity.showWhatsApp();
                break;
            case 6:
                String pasted = activity.readClipboardText();
                // An empty clipboard only updates the status line; otherwise the old file
                // selection is cleared before the pasted link is shown and previewed.
                if (pasted.isEmpty()) {
                    activity.setStatus(1, activity.localize("الحافظة لا تحتوي على رابط HTTPS."));
                    break;
                } else {
                    activity.selectedFiles.clear();
                    activity.linkInput.setText(pasted);
                    activity.setStatus(1, activity.localize("تم لصق الرابط."));
                    activity.showLinkPreview(pasted, activity.localize("معاينة الرابط"));
                    break;
                }
            case 7:
                int preferredHeight = MediaDownloader.getPreferredHeight(activity);
                // Maps the preferred height to the row that starts checked: 1080 or more gives row
                // 0, 480 to 1079 gives row 1, and anything lower gives row 2, so 720 checks row 1.
                int checkedRow = preferredHeight >= 1080 ? 0 : preferredHeight >= 480 ? 1 : 2;
                AlertDialog dialog = new AlertDialog.Builder(activity, activity.dialogTheme())
                        .setTitle(activity.localize("جودة الفيديو"))
                        .setSingleChoiceItems(Arrays.stream(MediaDownloader.qualityLabels).map(new Localizer(activity, (byte) 0)).toArray(new StringArrayGenerator()), checkedRow, new ClearUpdateFilesListener(activity, (byte) 3))
                        .setNegativeButton(activity.localize("إلغاء"), null).create();
                dialog.show();
                // Set after show(), on the shown window's decor view.
                dialog.getWindow().getDecorView().setLayoutDirection(!activity.englishUi ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
                break;
            case 8:
                String link = activity.linkInput.getText().toString().trim();
                // A link that counts as a post for its detected platform is previewed; any other
                // text goes to saveAudio with false.
                if (Strings.isPostUrl(MediaDownloader.detectPlatform(link), link)) {
                    activity.showLinkPreview(link, activity.localize("معاينة الرابط"));
                    break;
                } else {
                    activity.saveAudio(false);
                    break;
                }
            case 9:
                activity.saveAudio(true);
                break;
            case 10:
                // Language selection only runs when exactly one file is selected; with none or
                // several the click does nothing.
                if (activity.selectedFiles.size() == 1) {
                    activity.chooseImageLanguage((Uri) activity.selectedFiles.get(0), -1L);
                    break;
                }
                break;
            case 11:
                // The library opens from this button only while the status type is 3.
                if (activity.statusType == 3) {
                    activity.openLibrary();
                    break;
                }
                break;
            case 12:
                // The chosen tree returns under request code 8.
                activity.startActivityForResult(new Intent("android.intent.action.OPEN_DOCUMENT_TREE").putExtra("android.provider.extra.INITIAL_URI", DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Documents")).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION), 8);
                break;
            case 13:
                // Passing null clears the chosen save folder before the folder list is shown
                // again.
                activity.folderStore.setSaveFolder(null);
                activity.showSaveFolders();
                break;
            case 14:
                activity.openLibrary();
                break;
            case 15:
                activity.refreshHome();
                activity.linkInput.requestFocus();
                activity.linkInput.setSelection(activity.linkInput.length());
                // Posting the callback delays it until the link field has taken focus and moved
                // its cursor to the end.
                activity.linkInput.post(new LogoutCallback(activity, (byte) 9));
                break;
            case 16:
                activity.showSaveFolders();
                break;
            case 17:
                activity.showVault();
                break;
            case 18:
                // Runs the task on the shared download executor, not on the UI thread.
                Downloader.executor.execute(new LogoutCallback(activity, (byte) 0));
                break;
            case 19:
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://media-app.example/")));
                    break;
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(activity, activity.localize("لا يوجد متصفح متاح."), Toast.LENGTH_SHORT).show();
                    break;
                }
            case 20:
                activity.startActivity(Intent.createChooser(new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", "True Downloader — https://media-app.example/"), activity.localize("مشاركة True Downloader")));
                // The named thread runs alongside the share chooser, so opening the chooser does
                // not wait for it.
                new Thread(new BackgroundTask((byte) 1), "share-metric").start();
                break;
            case 21:
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard service can be null; in that case nothing is copied and no toast
                // appears.
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("True Downloader contact", "+15555550100"));
                    Toast.makeText(activity, activity.localize("نُسخ رقم الهاتف."), Toast.LENGTH_SHORT).show();
                    break;
                }
                break;
            case 22:
                try {
                    // Any openable file type may be picked; the result returns under request code
                    // 14.
                    activity.startActivityForResult(new Intent("android.intent.action.OPEN_DOCUMENT").addCategory("android.intent.category.OPENABLE").setType("*/*"), 14);
                    break;
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(activity, activity.localize("تعذّر فتح منتقي الملفات."), Toast.LENGTH_SHORT).show();
                    break;
                }
            default:
                ShowBitmapTask showBitmapTask = activity.updateInfo;
                if (showBitmapTask != null) {
                    showBitmapTask.run();
                    break;
                }
                break;
        }
    }
}
