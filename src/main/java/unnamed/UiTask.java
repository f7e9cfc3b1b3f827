/*
 * A Runnable that carries one deferred screen update for an activity, chosen by the kind byte,
 * with its inputs packed into three untyped slots that each branch casts back. Kinds 0 to 2 finish
 * dialog flows, 3 decodes an image and hands the result to the UI thread, 4 fills the downloads
 * section, and any other kind repaints the slide selection of a ShareOverlayActivity. Each branch
 * expects its slots in a fixed order, so a caller must match the casts of the kind it picks or run
 * fails with ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import bh.truetech.mediasaver.MainActivity;
import bh.truetech.mediasaver.ShareOverlayActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class UiTask implements Runnable {

    /**
     * Branch selector, read once in run; values 0 to 4 have dedicated cases and every other value
     * falls to the share-overlay branch.
     */
    public final byte kind;
    public final Activity activity;
    /**
     * The meaning and type of each slot depend on kind: first is a dialog for kinds 0 to 3, a
     * header TextView for 4, and a frame list otherwise.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Fixes kind 3 and puts the dialog in first and the cache entry in second to match the casts
     * in case 3, even though the parameters arrive in the other order.
     */
    public UiTask(MainActivity mainActivity, CacheEntry cacheEntry, AlertDialog alertDialog, ImageView imageView) {
        this.kind = 3;
        this.activity = mainActivity;
        this.second = cacheEntry;
        this.first = alertDialog;
        this.third = imageView;
    }

    @Override
    public final void run() {
        byte kind = this.kind;

        final Object third = this.third;
        final Object second = this.second;
        final Object first = this.first;
        final Activity activity = this.activity;

        // kind selects which deferred UI update this task performs
        switch (kind) {
            case 0:
                final MainActivity mainActivityMe = (MainActivity) activity;
                final AlertDialog alertDialog = (AlertDialog) first;
                final DownloadRequest downloadRequest = (DownloadRequest) second;
                final File file = (File) third;
                // A finishing or destroyed activity returns early, without dismissing the dialog
                // or showing the install prompt.
                if (mainActivityMe.isFinishing() != false || mainActivityMe.isDestroyed() != false) {
                    return;
                }
                alertDialog.dismiss();
                // The dialog is dismissed first, so it is already closing when the install prompt
                // is requested with the request's version code and SHA-256 value.
                Downloader.promptInstall(mainActivityMe, downloadRequest.versionCode, downloadRequest.sha256, file);
                break;

            case 1:
                final MainActivity mainActivityMe2 = (MainActivity) activity;
                final AlertDialog alertDialog3 = (AlertDialog) first;
                final String text = (String) second;
                final TextView textView = (TextView) third;

                // Nothing is written unless the dialog is still showing and the activity is alive,
                // so a result that arrives after the dialog closed is dropped.
                if (alertDialog3.isShowing() != false) {
                    if (mainActivityMe2.isDestroyed() == false) {
                        // An empty result leaves the title as it was and only puts a localized
                        // notice in the text view; a non-empty one retitles the dialog, shows the
                        // text, and makes it focusable and clickable through ActionClickListener2
                        // in mode 1.
                        if (text.isEmpty() != false) {
                            textView.setText(mainActivityMe2.localize("لم يظهر نص واضح في الصورة."));
                        } else {
                            alertDialog3.setTitle(mainActivityMe2.localize("النص المستخرج · اضغط للنسخ"));
                            textView.setText(text);
                            textView.setFocusable(true);
                            textView.setOnClickListener(new ActionClickListener2(mainActivityMe2, text, (byte) 1));
                        }
                    }
                }
                break;

            case 2:
                final MainActivity mainActivityMe3 = (MainActivity) activity;
                final AlertDialog alertDialog4 = (AlertDialog) first;
                final String link = (String) second;
                final String title = (String) third;
                // The dialog is dismissed whenever it is still showing, even if the activity has
                // been destroyed; only the follow-up is skipped in that case.
                if (alertDialog4.isShowing() != false) {
                    alertDialog4.dismiss();
                }
                if (mainActivityMe3.isDestroyed() == false) {
                    LinkPreviewRunnable activityRunnable = new LinkPreviewRunnable(mainActivityMe3, link, title, (byte) 1);
                    // Posting to the decor view queues LinkPreviewRunnable to run later on the UI
                    // thread rather than inside this call.
                    mainActivityMe3.getWindow().getDecorView().post(activityRunnable);
                }
                break;

            case 3:
                final MainActivity mainActivityMe4 = (MainActivity) activity;
                final CacheEntry cacheEntry = (CacheEntry) second;
                final AlertDialog alertDialog5 = (AlertDialog) first;
                final ImageView imageView = (ImageView) third;
                // Decoding happens on whatever thread runs this task; only the finished Drawable
                // or the failure is passed to the UI thread through runOnUiThread.
                try {
                    ImageDecoder.Source source = ImageDecoder.createSource(mainActivityMe4.getContentResolver(), cacheEntry.uri);
                    ImageSourceBridge bridge = new ImageSourceBridge((byte) 1);
                    // The bridge in mode 1 is passed as the decoder's header listener, which
                    // ImageDecoder calls before decoding so that options can be set.
                    Drawable drawable = ImageDecoder.decodeDrawable(source, bridge);
                    Runnable runnable = new DispatchRunnable(alertDialog5, imageView, drawable, (byte) 5);
                    mainActivityMe4.runOnUiThread(runnable);
                } catch (IOException | RuntimeException e2) {
                    Runnable runnable2 = new FailureRunnable(mainActivityMe4, alertDialog5, (byte) 1);
                    mainActivityMe4.runOnUiThread(runnable2);
                }
                break;

            case 4:
                final MainActivity mainActivityMe5 = (MainActivity) activity;
                final TextView header = (TextView) first;
                final ArrayList list = (ArrayList) second;
                final LinearLayout linearLayout = (LinearLayout) third;
                // Returns without changes when the header is detached or the activity is
                // destroyed, so no views are added to a screen that is gone.
                if (header.isAttachedToWindow() == false) {
                    return;
                }
                if (mainActivityMe5.isDestroyed() != false) {
                    return;
                }
                // For example, three items give the localized prefix followed by "3)"; an empty
                // list shows only the empty-section notice.
                header.setText(list.isEmpty() ? mainActivityMe5.localize("لا توجد ملفات في هذا القسم.") : mainActivityMe5.localize("التنزيلات (") + list.size() + ")");
                if (!list.isEmpty()) {
                    // A shared selection set handed to every checkbox listener, the select-all
                    // listener and the delete listener; LinkedHashSet keeps insertion order and
                    // ignores duplicates.
                    LinkedHashSet set = new LinkedHashSet();
                    View selectAllButton = mainActivityMe5.makeButton(mainActivityMe5.localize("تحديد الكل"), false);
                    Button deleteButton = mainActivityMe5.iconButton(2131165296, mainActivityMe5.localize("حذف المحدد"), false);
                    // Starts disabled; each SelectionChangeListener receives this button along
                    // with the set.
                    deleteButton.setEnabled(false);
                    LinearLayout linearLayout2 = new LinearLayout(mainActivityMe5);
                    // Width 0 with weight 1 splits the row evenly between the two buttons.
                    linearLayout2.addView(selectAllButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                    layoutParams.setMarginStart(mainActivityMe5.dp(8));
                    linearLayout2.addView(deleteButton, layoutParams);
                    mainActivityMe5.addWithMargin(linearLayout, linearLayout2, 7);
                    // Collects the checkboxes of shown items only, for the select-all listener.
                    ArrayList checkBoxes = new ArrayList();
                    // A two-slot row of media cards that still has one free slot; null means the
                    // next image or video starts a new row.
                    LinearLayout linearLayout3 = null;
                    // At most 150 items get views; with 200 items, min is 150 and the remaining 50
                    // get no checkbox.
                    int min = Math.min(150, list.size());
                    for (int i2 = 0; i2 < min; i2++) {
                        final DownloadedMedia downloadedMedia = (DownloadedMedia) list.get(i2);
                        CheckBox checkBox = new CheckBox(mainActivityMe5);
                        StringBuilder sb = new StringBuilder();
                        // The prefix glyph marks the media kind from the MIME type: audio, video,
                        // or anything else.
                        sb.append(downloadedMedia.mimeType.startsWith("audio/") ? "♫  " : downloadedMedia.mimeType.startsWith("video/") ? "▷  " : "▧  ").append(downloadedMedia.name);
                        checkBox.setText(sb.toString());
                        checkBox.setTextColor(mainActivityMe5.textColor);
                        checkBox.setTextSize(13.0f);
                        checkBox.setMinHeight(mainActivityMe5.dp(46));
                        checkBox.setMaxLines(2);
                        checkBox.setEllipsize(TextUtils.TruncateAt.END);
                        CompoundButton.OnCheckedChangeListener checkedChangeListener = new SelectionChangeListener(set, downloadedMedia, deleteButton);
                        checkBox.setOnCheckedChangeListener(checkedChangeListener);
                        checkBoxes.add(checkBox);
                        // Images and videos take the same paired-card path, while every other MIME
                        // type gets a full-width card with play and share buttons.
                        if (downloadedMedia.mimeType.startsWith("video/") == false) {
                            if (downloadedMedia.mimeType.startsWith("image/")) {
                                if (linearLayout3 == null) {
                                    linearLayout3 = new LinearLayout(mainActivityMe5);
                                    // Cards of different heights align at the top.
                                    linearLayout3.setGravity(Gravity.TOP);
                                    mainActivityMe5.addWithMargin(linearLayout, linearLayout3, 6);
                                    mainActivityMe5.addWeighted(linearLayout3, mainActivityMe5.buildMediaCard(downloadedMedia, checkBox));
                                } else {
                                    mainActivityMe5.addWeighted(linearLayout3, mainActivityMe5.buildMediaCard(downloadedMedia, checkBox));
                                    // The second card fills the row, so the next image or video
                                    // opens a fresh one.
                                    linearLayout3 = null;
                                }
                            } else {
                                // A half-filled row is closed with a Space so its single card
                                // keeps half the width before the full-width card goes below it.
                                if (linearLayout3 != null) {
                                    Space space = new Space(mainActivityMe5);
                                    mainActivityMe5.addWeighted(linearLayout3, space);
                                    linearLayout3 = null;
                                }
                                LinearLayout linearLayout4 = mainActivityMe5.newColumn();
                                linearLayout4.setPadding(mainActivityMe5.dp(10), mainActivityMe5.dp(7), mainActivityMe5.dp(10), mainActivityMe5.dp(8));
                                linearLayout4.setBackground(mainActivityMe5.roundedBackground(mainActivityMe5.cardColor, 14, mainActivityMe5.strokeColor));
                                linearLayout4.addView(checkBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                LinearLayout linearLayout5 = new LinearLayout(mainActivityMe5);
                                linearLayout5.setGravity(Gravity.CENTER_VERTICAL);
                                // Play and share use AudioPreviewClickListener in modes 0 and 1 on
                                // the same item.
                                View playButton = mainActivityMe5.makeIconButton(mainActivityMe5.localize("تشغيل"), false, 2131165289, 36, 12, 15);
                                AudioPreviewClickListener audioPreviewClickListener = new AudioPreviewClickListener(mainActivityMe5, downloadedMedia, (byte) 0);
                                playButton.setOnClickListener(audioPreviewClickListener);
                                View shareButton = mainActivityMe5.makeIconButton(mainActivityMe5.localize("مشاركة"), false, 2131165291, 36, 12, 15);
                                AudioPreviewClickListener audioPreviewClickListener2 = new AudioPreviewClickListener(mainActivityMe5, downloadedMedia, (byte) 1);
                                shareButton.setOnClickListener(audioPreviewClickListener2);
                                linearLayout5.addView(playButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                                layoutParams2.setMarginStart(mainActivityMe5.dp(6));
                                linearLayout5.addView(shareButton, layoutParams2);
                                mainActivityMe5.addWithMargin(linearLayout4, linearLayout5, 4);
                                mainActivityMe5.addWithMargin(linearLayout, linearLayout4, 6);
                            }
                        } else {
                            if (linearLayout3 == null) {
                                linearLayout3 = new LinearLayout(mainActivityMe5);
                                linearLayout3.setGravity(Gravity.TOP);
                                mainActivityMe5.addWithMargin(linearLayout, linearLayout3, 6);
                                mainActivityMe5.addWeighted(linearLayout3, mainActivityMe5.buildMediaCard(downloadedMedia, checkBox));
                            } else {
                                mainActivityMe5.addWeighted(linearLayout3, mainActivityMe5.buildMediaCard(downloadedMedia, checkBox));
                                linearLayout3 = null;
                            }
                        }
                    }
                    // Trace: image, audio, video, video, image gives a row of image plus Space,
                    // the audio card, a row of two videos, and a last image row padded here with a
                    // Space.
                    if (linearLayout3 != null) {
                        Space space2 = new Space(mainActivityMe5);
                        mainActivityMe5.addWeighted(linearLayout3, space2);
                    }
                    // The note appears only when items were cut off by the 150 limit.
                    if (list.size() > 150) {
                        mainActivityMe5.addWithMargin(linearLayout, mainActivityMe5.makeBodyText(mainActivityMe5.localize("تُعرض أحدث 150 مادة. يشمل تحديد الكل جميع عناصر الفئة الحالية.")), 7);
                    }
                    // The select-all listener gets the full list but only the shown checkboxes, so
                    // with more than 150 items the list is longer than the boxes it receives.
                    MultiClickListener multiClickListener = new MultiClickListener(mainActivityMe5, set, list, checkBoxes, selectAllButton, deleteButton, (byte) 0);
                    selectAllButton.setOnClickListener(multiClickListener);
                    // ActionClickListener4 in mode 2 shares the same set and delete button as the
                    // selection listeners.
                    ActionClickListener4 actionClickListener4 = new ActionClickListener4(mainActivityMe5, set, deleteButton, (byte) 2);
                    deleteButton.setOnClickListener(actionClickListener4);
                } else {
                    // An empty section offers the link field on home instead.
                    View pasteButton = mainActivityMe5.makeButton(mainActivityMe5.localize("الصق رابط منشور أو فيديو"), true);
                    pasteButton.setOnClickListener(new MainActivityClickListener(mainActivityMe5, (byte) 15));
                    mainActivityMe5.addWithMargin(linearLayout, pasteButton, 7);
                }
                break;

            default:

                // Any kind other than 0 to 4 lands here and needs a ShareOverlayActivity, or the
                // cast throws.
                final ShareOverlayActivity shareOverlayActivity = (ShareOverlayActivity) activity;
                // Both lists are indexed in step with slideSelected, so each must be at least as
                // long as it.
                final ArrayList frames = (ArrayList) first;
                final ArrayList badges = (ArrayList) second;
                final Button toggleButton = (Button) third;

                int slide = 0;
                int selectedCount = 0;
                while (true) {
                    // The flags list is read from the activity on every pass, and its size alone
                    // bounds the loop.
                    ArrayList flags = shareOverlayActivity.slideSelected;
                    if (slide >= flags.size()) {
                        break;
                    }
                    boolean selected = ((Boolean) flags.get(slide)).booleanValue();
                    if (selected != false) {
                        selectedCount++;
                    }
                    GradientDrawable gradientDrawable = shareOverlayActivity.roundedBackground(shareOverlayActivity.cardColor, 10);
                    // A selected frame gets a 2 dp tint-colored stroke, and an unselected one gets
                    // a 1 dp border-colored stroke.
                    int strokeWidth = shareOverlayActivity.dp(selected != false ? 2 : 1);
                    int strokeColor = selected != false ? shareOverlayActivity.tintColor : shareOverlayActivity.borderColor;
                    gradientDrawable.setStroke(strokeWidth, strokeColor);
                    ((FrameLayout) frames.get(slide)).setBackground(gradientDrawable);
                    TextView badge = (TextView) badges.get(slide);
                    // Badges follow the same split: a tint fill and stroke with a check mark when
                    // selected, and a fixed fill with a white stroke and no text otherwise.
                    int badgeColor = selected != false ? shareOverlayActivity.tintColor : -2146429926;
                    GradientDrawable gradientDrawable2 = shareOverlayActivity.roundedBackground(badgeColor, 12);
                    int badgeStrokeWidth = shareOverlayActivity.dp(1);
                    int badgeStrokeColor = selected != false ? shareOverlayActivity.tintColor : Color.WHITE;
                    gradientDrawable2.setStroke(badgeStrokeWidth, badgeStrokeColor);
                    badge.setBackground(gradientDrawable2);
                    badge.setText(selected != false ? "✓" : "");
                    // Dark text is used only on a selected badge in dark mode; otherwise the text
                    // is white.
                    badge.setTextColor((selected != false && shareOverlayActivity.darkMode != false) ? -15658735 : Color.WHITE);
                    slide++;
                }
                // With every slide selected, the toggle offers to deselect all, otherwise to
                // select all; an empty flags list counts as all selected, since both counts are 0.
                if (selectedCount == shareOverlayActivity.slideSelected.size()) {
                    toggleButton.setText(shareOverlayActivity.localize("إلغاء التحديد"));
                } else {
                    toggleButton.setText(shareOverlayActivity.localize("تحديد الكل"));
                }
                // For example, two selected slides give the localized download label followed by "
                // (2)"; with none, the button shows a hint and is disabled.
                shareOverlayActivity.downloadButton.setText(selectedCount == 0 ? shareOverlayActivity.localize("اختر عنصرًا واحدًا على الأقل.") : shareOverlayActivity.localize("تنزيل") + " (" + selectedCount + ")");
                shareOverlayActivity.downloadButton.setEnabled(selectedCount > 0);
        }
    }

    /**
     * General constructor; the caller supplies kind and the three slots in the order that kind's
     * branch casts them.
     */
    public UiTask(Activity activity, Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
