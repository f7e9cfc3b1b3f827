/*
 * Shows a bottom-sheet overlay for links shared into the app. handleIntent pulls the URL out of an
 * ACTION_SEND or ACTION_SEND_MULTIPLE intent, detects the platform and trims Instagram URLs. It
 * then builds the whole view tree in code and registers this activity in DownloadService's static
 * fields as the progress receiver for its jobId. Without a platform it offers a single direct-file
 * option; otherwise it starts an analysis task on analysisExecutor. Choices are kept as parallel
 * lists of radio buttons and Runnables indexed by insertion order, and startDownloadService hands
 * the chosen parameters to the service through intent extras. Every colour is picked once in
 * onCreate from the dark-mode setting.
 */
package bh.truetech.mediasaver;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ButtonClickListener;
import unnamed.DownloadCallback;
import unnamed.InsetsPaddingListener;
import unnamed.MediaDownloader;
import unnamed.OptionAction;
import unnamed.OptionClickListener;
import unnamed.TextTranslator;
import unnamed.Strings;

public class ShareOverlayActivity extends Activity {
    /**
     * Two single-thread executors keep analysis work apart from other background work. onDestroy
     * calls shutdownNow on both, which interrupts running tasks and drops queued ones.
     */
    public final ExecutorService analysisExecutor = Executors.newSingleThreadExecutor();
    public final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();

    public LinearLayout optionsContainer;
    public LinearLayout urlContainer;
    public ImageView thumbnailView;
    public TextView descriptionView;
    public TextView urlView;
    public ProgressBar progressBar;
    public TextView statusView;
    public Button downloadButton;
    public Button shareButton;
    public Button deleteButton;
    public Button backgroundButton;
    public ScrollView optionsScroll;

    /**
     * A fresh random id is made per activity and per accepted new share. It is sent to the service
     * and matched in DownloadService.postProgress to route progress.
     */
    public String jobId = UUID.randomUUID().toString();
    public String url = "";
    public String platform = "";
    public boolean resolved;

    /**
     * Parsed from the raw Instagram URL in handleIntent, and zero for every other platform.
     */
    public int instagramMediaIndex;

    /**
     * optionButtons and optionActions are parallel: entry i of each belongs to the same option.
     * showScanning and the direct-file path clear them together with slides and slideSelected, so
     * their indexes restart at zero.
     */
    public List qualityTiers = new ArrayList();
    public final ArrayList optionButtons = new ArrayList();
    public final ArrayList optionActions = new ArrayList();
    public final ArrayList slides = new ArrayList();
    public final ArrayList slideSelected = new ArrayList();
    /**
     * Per-share state that onNewIntent resets before handling a new link. fallbackVideoUrl is sent
     * to the service only for video downloads.
     */
    public ArrayList savedUris = new ArrayList();
    public String mimeType = "*/*";
    public String fallbackVideoUrl = "";

    /**
     * Only written by selectOption, and only after its bounds check, so it always indexes an
     * existing radio button at that moment.
     */
    public int selectedOption;
    public boolean englishUi;
    public boolean darkMode;
    public int backgroundColor;
    public int cardColor;
    public int borderColor;
    public int textColor;
    public int mutedTextColor;
    public int accentColor;
    public int tintColor;
    public int pillColor;
    /**
     * While true, a newly delivered share replaces the stored intent but keeps the current job,
     * state and views.
     */
    public boolean isLocked;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences uiPrefs = getSharedPreferences("ui-language", MODE_PRIVATE);
        englishUi = uiPrefs.getBoolean("english", false);
        // The system night flag is only the default. A stored "night" preference in the
        // MainActivity preferences overrides it.
        boolean nightMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        darkMode = getSharedPreferences("MainActivity", MODE_PRIVATE).getBoolean("night", nightMode);
        // Colours are resolved once here, and views read these fields when created, so
        // handleIntent must run after this block.
        backgroundColor = Color.parseColor(darkMode ? "#14171D" : "#F3F6F8");
        cardColor = Color.parseColor(darkMode ? "#1A1E26" : "#EAF0F4");
        borderColor = Color.parseColor(darkMode ? "#262C37" : "#C8D5DF");
        textColor = Color.parseColor(darkMode ? "#E4E7EC" : "#152739");
        mutedTextColor = Color.parseColor(darkMode ? "#9AA3B2" : "#415A70");
        accentColor = Color.parseColor(darkMode ? "#D6A45E" : "#185E96");
        tintColor = Color.parseColor(darkMode ? "#D6A45E" : "#2176B4");
        pillColor = Color.parseColor(darkMode ? "#1A1E26" : "#DCEBE9");
        handleIntent(getIntent());
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent runs before the lock check, so getIntent returns the newest share even when it
        // is ignored.
        setIntent(intent);
        if (isLocked) return;
        // Per-link state is reset before handleIntent rebuilds the sheet with setContentView. The
        // new jobId keeps progress from an earlier job from reaching the rebuilt UI.
        jobId = UUID.randomUUID().toString();
        resolved = false;
        savedUris.clear();
        mimeType = "*/*";
        fallbackVideoUrl = "";
        handleIntent(intent);
    }

    @Override
    public final void onDestroy() {
        String currentJobId = jobId;
        // The job id stays registered but the callback is dropped. postProgress then has no
        // receiver while the service keeps working.
        DownloadService.activeJobId = currentJobId == null ? "" : currentJobId;
        DownloadService.activeCallback = null;
        analysisExecutor.shutdownNow();
        ioExecutor.shutdownNow();
        super.onDestroy();
    }

    public final void handleIntent(Intent intent) {
        // A null intent or any other action finishes the overlay without showing anything.
        if (intent != null && (Intent.ACTION_SEND.equals(intent.getAction()) || Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction()))) {
            String rawUrl = MediaDownloader.extractUrlFromIntent(intent);
            // An empty extracted URL ends the overlay after a short toast.
            if (rawUrl.isEmpty()) {
                Toast.makeText(this, localize("لم يصل رابط HTTPS قابل للقراءة."), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            platform = MediaDownloader.detectPlatform(rawUrl);
            // This is a host-based fallback for social hosts that detectPlatform left unnamed. For
            // example, host "instagr.am" maps to "instagram" and "fb.watch" maps to "facebook". A
            // null host is treated as "".
            if (platform.isEmpty() && MediaDownloader.isSocialHost(rawUrl)) {
                String host = Uri.parse(rawUrl).getHost();
                String lowerHost = host == null ? "" : host.toLowerCase(Locale.ROOT);
                if (lowerHost.contains("instagram") || lowerHost.equals("instagr.am")) platform = "instagram";
                else if (lowerHost.contains("facebook") || lowerHost.equals("fb.watch")) platform = "facebook";
            }
            // The index is read from the raw URL before its query is stripped below.
            instagramMediaIndex = "instagram".equals(platform) ? Strings.parseImageIndex(rawUrl) : 0;

            // Instagram links drop tracking parameters but keep the story media id.
            if ("instagram".equals(platform)) {
                Uri parsedUri = Uri.parse(rawUrl);
                String storyMediaId = parsedUri.getQueryParameter("story_media_id");
                Uri.Builder uriBuilder = parsedUri.buildUpon().clearQuery().fragment(null);
                if (storyMediaId != null && !storyMediaId.isEmpty()) {
                    uriBuilder.appendQueryParameter("story_media_id", storyMediaId);
                }
                url = uriBuilder.build().toString();
            } else {
                url = rawUrl;
            }

            FrameLayout root = new FrameLayout(this);
            root.setBackgroundColor(Color.TRANSPARENT);
            root.setLayoutDirection(englishUi ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL);
            // Taps on the transparent area around the sheet reach the root listener. The sheet is
            // made clickable further down so taps on it do not fall through to the root.
            root.setOnClickListener(new ButtonClickListener(this, (byte) 3));

            LinearLayout sheet = new LinearLayout(this);
            sheet.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable cardPanel = new GradientDrawable();
            cardPanel.setColor(backgroundColor);
            float r = dp(22);
            // The radii array holds x/y pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the two top corners are rounded.
            cardPanel.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
            cardPanel.setStroke(dp(1), borderColor);
            sheet.setBackground(cardPanel);
            sheet.setPadding(dp(18), dp(10), dp(18), dp(22));
            sheet.setClickable(true);

            View handle = new View(this);
            handle.setBackground(roundedBackground(borderColor, 3));
            LinearLayout.LayoutParams handleParams = new LinearLayout.LayoutParams(dp(42), dp(5));
            handleParams.gravity = Gravity.CENTER_HORIZONTAL;
            handleParams.bottomMargin = dp(12);
            sheet.addView(handle, handleParams);

            LinearLayout titleRow = new LinearLayout(this);
            titleRow.setGravity(Gravity.CENTER_VERTICAL);

            if (!platform.isEmpty()) {
                ImageView platformIcon = new ImageView(this);
                int iconRes;
                // Unrecognized platform names get the generic link icon. With an empty platform,
                // no icon view is added at all.
                switch (platform) {
                    case "facebook": iconRes = R.drawable.ic_social_facebook; break;
                    case "youtube": iconRes = R.drawable.ic_social_youtube; break;
                    case "tiktok": iconRes = R.drawable.ic_social_tiktok; break;
                    case "instagram": iconRes = R.drawable.ic_social_instagram; break;
                    case "twitter": iconRes = R.drawable.ic_social_twitter; break;
                    default: iconRes = R.drawable.ic_social_generic_link; break;
                }
                platformIcon.setImageResource(iconRes);
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(22), dp(22));
                iconParams.setMarginEnd(dp(8));
                titleRow.addView(platformIcon, iconParams);
            }

            String headerText = localize("تنزيل") + (platform.isEmpty() ? "" : " · ".concat(Strings.platformLabel(platform)));
            TextView titleText = createTextView(19, accentColor, headerText, true);
            // Zero width with weight 1 lets the title take the leftover space and pushes the close
            // button to the row's end. Here -2 is WRAP_CONTENT and -1 is MATCH_PARENT.
            titleRow.addView(titleText, new LinearLayout.LayoutParams(0, -2, 1.0f));

            Button closeButton = new Button(this);
            closeButton.setText("✕");
            closeButton.setTextSize(15.0f);
            closeButton.setTextColor(accentColor);
            closeButton.setBackground(roundedBackground(cardColor, 18));
            closeButton.setStateListAnimator(null);
            // Minimum sizes and padding are cleared so the glyph centres inside the fixed 36dp
            // square.
            closeButton.setMinHeight(0);
            closeButton.setMinWidth(0);
            closeButton.setMinimumWidth(0);
            closeButton.setPadding(0, 0, 0, 0);
            closeButton.setGravity(Gravity.CENTER);
            closeButton.setOnClickListener(new ButtonClickListener(this, (byte) 4));
            titleRow.addView(closeButton, new LinearLayout.LayoutParams(dp(36), dp(36)));
            sheet.addView(titleRow);

            LinearLayout previewRow = new LinearLayout(this);
            previewRow.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams previewRowParams = new LinearLayout.LayoutParams(-1, -2);
            previewRowParams.topMargin = dp(8);

            thumbnailView = new ImageView(this);
            thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbnailView.setBackground(roundedBackground(cardColor, 10));
            thumbnailView.setClipToOutline(true);
            // The thumbnail and description start hidden. The status text and progress bar also
            // start hidden until showScanning makes them visible.
            thumbnailView.setVisibility(View.GONE);
            LinearLayout.LayoutParams thumbParams = new LinearLayout.LayoutParams(dp(64), dp(48));
            thumbParams.setMarginEnd(dp(10));
            previewRow.addView(thumbnailView, thumbParams);

            LinearLayout textColumn = new LinearLayout(this);
            textColumn.setOrientation(LinearLayout.VERTICAL);

            descriptionView = createTextView(11, accentColor, localize("وصف المنشور · اضغط للنسخ"), true);
            descriptionView.setVisibility(View.GONE);
            LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(-1, -2);
            descParams.bottomMargin = dp(4);
            textColumn.addView(descriptionView, descParams);

            urlContainer = new LinearLayout(this);
            urlContainer.setOrientation(LinearLayout.VERTICAL);
            urlView = createTextView(12, mutedTextColor, url, false);
            urlView.setMaxLines(2);
            urlView.setEllipsize(TextUtils.TruncateAt.END);
            urlContainer.addView(urlView, new LinearLayout.LayoutParams(-1, -2));
            textColumn.addView(urlContainer, new LinearLayout.LayoutParams(-1, -2));

            previewRow.addView(textColumn, new LinearLayout.LayoutParams(0, -2, 1.0f));
            sheet.addView(previewRow, previewRowParams);

            optionsScroll = new ScrollView(this);
            optionsContainer = new LinearLayout(this);
            optionsContainer.setOrientation(LinearLayout.VERTICAL);
            optionsScroll.addView(optionsContainer);
            LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(-1, -2);
            scrollParams.topMargin = dp(10);
            sheet.addView(optionsScroll, scrollParams);

            progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setIndeterminate(true);
            progressBar.setVisibility(View.GONE);
            progressBar.setProgressTintList(ColorStateList.valueOf(tintColor));
            LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(-1, dp(6));
            progressParams.topMargin = dp(10);
            sheet.addView(progressBar, progressParams);

            statusView = createTextView(13, textColor, "", false);
            statusView.setPadding(dp(12), dp(8), dp(12), dp(8));
            statusView.setVisibility(View.GONE);
            LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(-1, -2);
            statusParams.topMargin = dp(8);
            sheet.addView(statusView, statusParams);

            LinearLayout buttonRow = new LinearLayout(this);
            buttonRow.setOrientation(LinearLayout.HORIZONTAL);
            buttonRow.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(-1, -2);
            buttonRowParams.topMargin = dp(12);

            downloadButton = createActionButton(localize("تنزيل"), true);
            downloadButton.setOnClickListener(new ButtonClickListener(this, (byte) 5));
            buttonRow.addView(downloadButton, new LinearLayout.LayoutParams(0, -2, 1.0f));

            shareButton = createActionButton(localize("مشاركة"), false);
            shareButton.setVisibility(View.GONE);
            shareButton.setOnClickListener(new ButtonClickListener(this, (byte) 6));
            LinearLayout.LayoutParams shareParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
            shareParams.setMarginStart(dp(8));
            buttonRow.addView(shareButton, shareParams);

            deleteButton = createActionButton(localize("حذف"), false);
            deleteButton.setVisibility(View.GONE);
            // The delete button overrides the secondary style with fixed red text, fill and border
            // colours per theme.
            int deleteTextColor = darkMode ? Color.parseColor("#FCA5A5") : Color.parseColor("#DC2626");
            deleteButton.setTextColor(deleteTextColor);
            int deleteBg = darkMode ? Color.parseColor("#35191C") : Color.parseColor("#FDE8E8");
            GradientDrawable deletePanel = roundedBackground(deleteBg, 22);
            int deleteBorder = darkMode ? Color.parseColor("#F87171") : Color.parseColor("#DC2626");
            deletePanel.setStroke(dp(1), deleteBorder);
            deleteButton.setBackground(deletePanel);
            deleteButton.setOnClickListener(new ButtonClickListener(this, (byte) 7));
            LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
            deleteParams.setMarginStart(dp(8));
            buttonRow.addView(deleteButton, deleteParams);

            sheet.addView(buttonRow, buttonRowParams);

            backgroundButton = createActionButton(localize("متابعة في الخلفية"), false);
            backgroundButton.setVisibility(View.GONE);
            backgroundButton.setOnClickListener(new ButtonClickListener(this, (byte) 8));
            LinearLayout.LayoutParams backgroundParams = new LinearLayout.LayoutParams(-1, -2);
            backgroundParams.topMargin = dp(8);
            sheet.addView(backgroundButton, backgroundParams);

            // The sheet spans the full width and sits at the bottom of the transparent root.
            FrameLayout.LayoutParams sheetParams = new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM);
            root.addView(sheet, sheetParams);
            root.setOnApplyWindowInsetsListener(new InsetsPaddingListener(this, sheet));
            setContentView(root);

            // Register this overlay as the receiver of progress updates for its job.
            String currentJobId = jobId;
            // Registration happens before any analysis or download is started, so early progress
            // for this jobId already has a receiver. It also replaces whatever an earlier overlay
            // had registered.
            DownloadCallback currentListener = new DownloadCallback(this, (byte) 11);
            DownloadService.activeJobId = currentJobId == null ? "" : currentJobId;
            DownloadService.activeCallback = currentListener;

            // A link with no detected platform gets only the direct-file option, preselected at
            // index 0, and no analysis runs. Otherwise the scanning state is shown and analysis
            // runs on analysisExecutor.
            if (platform.isEmpty()) {
                optionButtons.clear();
                optionActions.clear();
                slides.clear();
                slideSelected.clear();
                optionsContainer.removeAllViews();
                addHeader(localize("الملف"));
                addOption(localize("▷  تنزيل الملف المباشر"), new OptionAction(this, (byte) 0));
                selectOption(0);
            } else {
                showScanning();
                analysisExecutor.execute(new OptionAction(this, (byte) 1));
            }
        } else {
            finish();
        }
    }

    public final void closeOverlay() {
        String currentJobId = jobId;
        // This mirrors onDestroy: the job id stays set and the callback is cleared before
        // finishing with a fade-out.
        DownloadService.activeJobId = currentJobId == null ? "" : currentJobId;
        DownloadService.activeCallback = null;
        finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    /**
     * The option lists and their views are cleared together so indexes stay in step. Download
     * stays disabled until options are rebuilt.
     */
    public final void showScanning() {
        optionButtons.clear();
        optionActions.clear();
        slides.clear();
        slideSelected.clear();
        optionsContainer.removeAllViews();
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);
        downloadButton.setEnabled(false);
        showStatus(localize("جارٍ فحص نوع المحتوى والجودات…"), false, false);
    }

    public final String localize(String text) {
        return englishUi ? TextTranslator.translate(text) : text;
    }

    public final TextView createTextView(int fontSizeSp, int color, String text, boolean bold) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(fontSizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        if (bold) view.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        return view;
    }

    public final Button createActionButton(String text, boolean primary) {
        Button button = new Button(this);
        button.setText(text);
        button.setAllCaps(false);
        button.setTextSize(15.0f);
        button.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        // The minimum height is converted through dp, so 46 becomes density-scaled pixels.
        button.setMinHeight(dp(46));
        button.setStateListAnimator(null);
        // Primary text is near-black in dark mode and white in light mode.
        // Secondary buttons use the accent colour.
        int textFillColor = primary ? darkMode ? 0xFF111111 : Color.WHITE : accentColor;
        button.setTextColor(textFillColor);
        int buttonColor = primary ? tintColor : cardColor;
        GradientDrawable drawable = roundedBackground(buttonColor, 22);
        if (!primary) drawable.setStroke(dp(1), borderColor);
        int rippleColor = darkMode ? 0x40D6A45E : 0x305AABEA;
        // The white rounded mask clips the ripple to the button's rounded shape. The ripple
        // colours carry their own alpha.
        RippleDrawable ripple = new RippleDrawable(ColorStateList.valueOf(rippleColor), drawable, roundedBackground(Color.WHITE, 22));
        button.setBackground(ripple);
        return button;
    }

    public final void addHeader(String text) {
        TextView headerView = createTextView(12, mutedTextColor, text, true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.topMargin = dp(4);
        params.bottomMargin = dp(2);
        optionsContainer.addView(headerView, params);
    }

    public final void addOption(String label, Runnable action) {
        // The index is taken from the current button count before adding. Headers and dividers are
        // not counted, so the listener's index matches positions in both optionButtons and
        // optionActions. For example, header, option, divider, option gives indexes 0 and 1.
        final int index = optionButtons.size();
        RadioButton radioButton = new RadioButton(this);
        radioButton.setText(label);
        radioButton.setTextSize(14.0f);
        radioButton.setTextColor(textColor);
        radioButton.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        radioButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        radioButton.setButtonTintList(ColorStateList.valueOf(tintColor));
        radioButton.setMinHeight(dp(42));
        radioButton.setPadding(dp(4), dp(2), dp(4), dp(2));
        radioButton.setOnClickListener(new OptionClickListener(this, index, (byte) 0));
        optionButtons.add(radioButton);
        optionActions.add(action);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        optionsContainer.addView(radioButton, params);
    }

    public final void addDivider() {
        View divider = new View(this);
        divider.setBackgroundColor(borderColor);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, dp(1));
        params.topMargin = dp(6);
        params.bottomMargin = dp(6);
        optionsContainer.addView(divider, params);
    }

    /**
     * Out-of-range indexes are ignored. The buttons are not in a RadioGroup, so every other button
     * is unchecked by hand.
     */
    public final void selectOption(int index) {
        if (index < 0 || index >= optionButtons.size()) return;
        selectedOption = index;
        for (int i = 0; i < optionButtons.size(); i++) {
            ((RadioButton) optionButtons.get(i)).setChecked(i == index);
        }
    }

    /**
     * Error styling wins when both flags are true. With neither flag, the theme's neutral pill
     * colours are used.
     */
    public final void showStatus(String text, boolean isError, boolean isWarning) {
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(text);
        int pillBg;
        int pillBorder;
        int pillText;
        if (isError) {
            pillBg = darkMode ? -15453407 : -2294553;
            pillBorder = darkMode ? -12600976 : -15293622;
            pillText = darkMode ? -5770304 : -15445203;
        } else if (isWarning) {
            pillBg = darkMode ? -13297380 : -136984;
            pillBorder = darkMode ? -495247 : -2349530;
            pillText = darkMode ? -219739 : -8446691;
        } else {
            pillBg = pillColor;
            pillBorder = borderColor;
            pillText = textColor;
        }
        GradientDrawable pill = new GradientDrawable();
        pill.setColor(pillBg);
        pill.setCornerRadius(dp(12));
        pill.setStroke(dp(1), pillBorder);
        statusView.setBackground(pill);
        statusView.setTextColor(pillText);
    }

    public final void startDownloadService(int heightLimit, int audioKbps, String formatId, boolean audioOnly) {
        String currentJobId = jobId;
        String currentUrl = url;
        // Audio-only jobs send an empty fallback, and a null fallback is also sent as "". The
        // service's onStartCommand calls startForeground first, which a startForegroundService
        // launch requires.
        String fallback = audioOnly ? "" : fallbackVideoUrl;
        Intent intent = new Intent(this, DownloadService.class)
                .putExtra("jobId", currentJobId)
                .putExtra("url", currentUrl)
                .putExtra("audioOnly", audioOnly)
                .putExtra("audioKbps", audioKbps)
                .putExtra("height", heightLimit)
                .putExtra("formatId", formatId)
                .putExtra("fallbackVideoUrl", fallback != null ? fallback : "");
        startForegroundService(intent);
    }

    public final int dp(int value) {
        // This scales by display density and rounds to the nearest pixel. For example, 22 at
        // density 2.75 is 60.5, which rounds to 61.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public final GradientDrawable roundedBackground(int fillColor, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setCornerRadius(dp(radiusDp));
        return drawable;
    }

    public final void copyDescription(String description) {
        ClipboardManager clipboardManager = getSystemService(ClipboardManager.class);
        // When no ClipboardManager is available, nothing is copied and no toast appears.
        if (clipboardManager != null) {
            ClipData clipData = ClipData.newPlainText(localize("وصف المنشور"), description);
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(this, localize("تم نسخ وصف المنشور."), Toast.LENGTH_SHORT).show();
        }
    }
}
