/*
 * Builds the link preview dialog's contents into container on the UI thread once PreviewLoadTask
 * has a result. It first drops stale results by comparing activity.previewId with requestId. It
 * then shows the platform label, an optional thumbnail and the title. A preview with more than one
 * item becomes a checkable grid driven by showItems, DialogWorker and MultiClickListener.
 * Otherwise it lists the quality tiers and adds video, image and MP3 buttons. Most buttons go
 * through save(), which closes the dialog and fills the link field before the action runs. Images
 * are fetched off the UI thread by load().
 */
package unnamed;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import bh.truetech.mediasaver.MainActivity;
import bh.truetech.mediasaver.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Fills the link preview dialog of request requestId with what was found; mode 0 came from the
 * engine, mode 1 from the page fallback.
 */
public final class PreviewReadyTask implements Runnable {
    public final byte mode;
    public final MainActivity activity;
    public final int requestId;
    public final AlertDialog dialog;
    public final LinearLayout container;
    public final TextView statusView;
    public final String url;
    public final Strings preview;
    public final String platform;

    public PreviewReadyTask(MainActivity activity, int requestId, AlertDialog dialog, LinearLayout container, TextView statusView, String url, Strings preview, String platform, byte mode) {
        this.mode = mode;
        this.activity = activity;
        this.requestId = requestId;
        this.dialog = dialog;
        this.container = container;
        this.statusView = statusView;
        this.url = url;
        this.preview = preview;
        this.platform = platform;
    }

    @Override
    public final void run() {
        // A newer preview, a closed dialog or a finished activity drops this one.
        if (activity.previewId != requestId || !dialog.isShowing() || activity.isDestroyed()) return;
        // A null preview only gets the generic failure text, and nothing is added to container.
        if (preview == null) {
            statusView.setText(activity.localize("تعذّر جلب تفاصيل المقطع. قد يكون الرابط غير متاح للعامة أو يتطلب تسجيل الدخول."));
            return;
        }
        // The loading status text is replaced by the platform's label.
        statusView.setText(activity.localize(Strings.platformLabel(platform)));
        // The thumbnail starts GONE, so a missing thumbnail URL or a failed fetch leaves no empty
        // gap.
        ImageView thumbnail = new ImageView(activity);
        thumbnail.setAdjustViewBounds(true);
        thumbnail.setMaxHeight(activity.dp(200));
        thumbnail.setVisibility(View.GONE);
        activity.addWithMargin(container, thumbnail, 8);
        if (!preview.thumbnailUrl.isEmpty()) load(preview.thumbnailUrl, thumbnail, (byte) 0);
        activity.addWithMargin(container, activity.makeTextView(15, activity.textColor, preview.title, true), 8);
        // A carousel skips the quality list and the single-item buttons entirely.
        if (preview.items.size() > 1) {
            showItems(preview.items);
            return;
        }

        // The qualities the engine found; the one nearest the quality setting is marked.
        List formats = Strings.pickQualityTiers(preview.videoFormats, activity.englishUi);
        // The section header appears only when at least one tier exists.
        if (!formats.isEmpty()) {
            activity.addWithMargin(container, activity.makeTextView(13, activity.textColor, activity.localize("الفيديو"), true), 10);
            int chosen = Strings.nearestFormatIndex(formats, MediaDownloader.getPreferredHeight(activity));
            for (int i = 0; i < formats.size(); i++) {
                VideoFormat format = (VideoFormat) formats.get(i);
                // Sizes use decimal megabytes, and Locale.ROOT keeps the dot as separator. For
                // example, 15400000 bytes gives " · 15.4 MB", and a size of 0 adds no suffix.
                String size = format.size > 0L ? String.format(Locale.ROOT, " · %.1f MB", format.size / 1000000.0) : "";
                // Only the chosen row gets the accent colour and the check mark prefix.
                activity.addWithMargin(container, activity.makeTextView(13, i == chosen ? activity.accentColor : activity.secondaryTextColor, (i == chosen ? "✓  " : "") + format.label + size, i == chosen), 4);
            }
        }
        // One request is shared by the video fallback save and the image save.
        MediaRequest request = new MediaRequest(preview.imageUrls, preview.directUrl);
        // The video button is also shown when there are neither formats nor images, so a preview
        // with no media at all still offers it.
        if (preview.hasVideo || !formats.isEmpty() || preview.imageUrls.isEmpty()) {
            Button video = activity.makeButton(activity.localize("▷  الفيديو · MP4"), true);
            // The page fallback's video is saved through the engine, else from its direct URL.
            video.setOnClickListener(mode == 0 ? new ActionClickListener4(activity, dialog, url, (byte) 0) : save(new SaveTask(activity, platform, request, (byte) 1)));
            activity.addWithMargin(container, video, 10);
        }
        int images = preview.imageUrls.size();
        // The label carries the count when there are several images. For example, 3 images gives
        // the prefix, then "3) · JPG".
        if (images > 0) {
            Button save = activity.makeButton(images == 1 ? activity.localize("▧  الصورة · JPG") : activity.localize("▧  تنزيل الصور (") + images + ") · JPG", false);
            save.setOnClickListener(save(new SaveTask(activity, platform, request, (byte) 0)));
            activity.addWithMargin(container, save, 6);
        }
        if (!preview.audioFormats.isEmpty()) {
            Button mp3 = activity.makeButton("♪  MP3", false);
            // The audio save goes through save() like the others, so saveAudio runs after the link
            // is in linkInput.
            mp3.setOnClickListener(save(() -> activity.saveAudio(true)));
            activity.addWithMargin(container, mp3, 6);
        }
    }

    /** The items of a carousel, three a row, each checked or not by a tap; the checked ones are saved. */
    private void showItems(List items) {
        activity.addWithMargin(container, activity.makeTextView(13, activity.textColor, activity.localize("عناصر المنشور (") + items.size() + ")", true), 10);
        // A link naming one item (img_index) checks only that one, as the share overlay does.
        boolean one = Strings.linkedItemNumber(url) > 0;
        ArrayList<Boolean> checks = new ArrayList<>();
        ArrayList<FrameLayout> frames = new ArrayList<>();
        ArrayList<TextView> badges = new ArrayList<>();
        Button selectAll = activity.makeButton("", false);
        Button download = activity.makeButton("", true);
        DialogWorker redraw = new DialogWorker(activity, checks, frames, badges, selectAll, download);
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            CarouselItem item = (CarouselItem) items.get(i);
            // With a linked item only preview.selectedIndex starts checked, otherwise all do. For
            // example, 4 items with selectedIndex 2 give [false, false, true, false].
            checks.add(!one || i == preview.selectedIndex);
            // A new row starts at i = 0, 3, 6, and so on. row is never null below, because items
            // holds at least two entries here.
            if (i % 3 == 0) {
                row = new LinearLayout(activity);
                activity.addWithMargin(container, row, 6);
            }
            FrameLayout frame = new FrameLayout(activity);
            frame.setPadding(activity.dp(2), activity.dp(2), activity.dp(2), activity.dp(2));
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageResource(item.isVideo ? R.drawable.ic_play : R.drawable.ic_image);
            frame.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, activity.dp(84)));
            TextView badge = new TextView(activity);
            badge.setGravity(Gravity.CENTER);
            frame.addView(badge, new FrameLayout.LayoutParams(activity.dp(22), activity.dp(22), Gravity.TOP | Gravity.START));
            // A copy of i is made because the lambda needs an effectively final value.
            int index = i;
            frame.setOnClickListener(v -> {
                // This toggles just this cell, then redraw brings every badge and button in line
                // with checks.
                checks.set(index, !checks.get(index));
                redraw.run();
            });
            activity.addWeighted(row, frame);
            frames.add(frame);
            badges.add(badge);
            // Grid thumbnails are applied with mode 1, unlike the header thumbnail's mode 0.
            if (!item.thumbnailUrl.isEmpty()) load(item.thumbnailUrl, image, (byte) 1);
        }
        while (row.getChildCount() < 3) activity.addWeighted(row, new Space(activity));
        selectAll.setOnClickListener(v -> {
            // If any item is unchecked, all become checked; if all are checked, all become
            // unchecked.
            Collections.fill(checks, checks.contains(false));
            redraw.run();
        });
        activity.addWithMargin(container, selectAll, 8);
        download.setOnClickListener(new MultiClickListener(activity, items, checks, dialog, url, platform));
        activity.addWithMargin(container, download, 6);
        // redraw runs once so the views match the initial checks before any tap.
        redraw.run();
    }

    /** Fetches an image on the media executor; BitmapApplyTask shows it while this preview is current. */
    private void load(String imageUrl, ImageView view, byte applyMode) {
        // The fetch runs on the media executor, and a null bitmap is dropped without any update.
        activity.mediaExecutor.execute(() -> {
            Bitmap bitmap = Strings.fetchImageBitmap(imageUrl);
            if (bitmap != null) activity.runOnUiThread(new BitmapApplyTask(activity, requestId, dialog, view, bitmap, applyMode));
        });
    }

    /** Closes the preview, puts its link in the field and starts the save. */
    private View.OnClickListener save(Runnable action) {
        return v -> {
            // The steps run in this order so the action starts only after the dialog is gone and
            // linkInput holds this preview's url.
            dialog.dismiss();
            if (activity.hasBackStack) activity.refreshHome();
            // Clearing selectedFiles first means the save starts with no files selected.
            activity.selectedFiles.clear();
            activity.linkInput.setText(url);
            action.run();
        };
    }
}
