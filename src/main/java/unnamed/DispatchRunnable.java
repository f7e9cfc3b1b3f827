/*
 * Runs one of several unrelated jobs, picked by a byte selector, on three untyped arguments that
 * run() casts to the types that job expects. Jobs that block (provider loading, downloads, stream
 * saving, a JSON fetch, thumbnail fetches) hand their results to the UI thread through
 * runOnUiThread, while the dialog and option-list jobs build views directly. The jobs chain
 * through new instances of this class: the share-options job queues selector 10 on the activity's
 * executor for each grid thumbnail, and selector 10 posts selector 11 to the UI thread. A caller
 * must pass arguments whose runtime types match the casts of the chosen selector, or run() throws
 * ClassCastException.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import bh.truetech.mediasaver.MainActivity;
import bh.truetech.mediasaver.ShareOverlayActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable whose work is chosen by {@code kind}; the three objects are the
 * arguments of that work.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Picks the branch in run(). Values 0 to 12 have their own cases, and every other value, such
     * as 13 or -1, falls to the default branch, which builds the video trim dialog.
     */
    public final byte kind;
    /**
     * What each argument means depends on kind. Neither the constructor nor run() checks them for
     * null, so a null only fails where the chosen branch dereferences it.
     */
    public final Object first, second, third;

    /**
     * Takes the selector last, after the three arguments. Callers in this file pass it as a cast
     * literal such as (byte) 10.
     */
    public DispatchRunnable(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // Each case casts first, second and third in its own way and returns at its end, so no
        // case falls through into the next.
        switch (kind) {
            // Loads a font provider into the given CacheFiles result using the given pool. Any
            // failure is reported on result and ends the pool.
            case 0: {
                ProviderConfig providerConfig = (ProviderConfig) first;
                CacheFiles result = (CacheFiles) second;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) third;
                try {
                    // A null lookup is turned into an exception, so it reaches the same catch
                    // below as any other failure.
                    ProviderLookup metadata = Preconditions.findProvider(providerConfig.authority);
                    if (metadata == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    ProviderHolder installedRef = (ProviderHolder) metadata.holder;
                    // The executor is written into the holder under its lock before load() starts,
                    // so the load sees it in place.
                    synchronized (installedRef.lock) {
                        installedRef.executor = executor;
                    }
                    // On success the executor stays running and the result is left to
                    // LoadCallback. Only the failure path below shuts the pool down.
                    metadata.holder.load(new LoadCallback(result, executor));
                } catch (Throwable t) {
                    // Catching Throwable also covers errors thrown by findProvider or load. The
                    // result is failed first and the pool is shut down after that.
                    result.fail(t);
                    executor.shutdown();
                }

                return;
            }
            // Passes a bitmap and its display options to the callback's target. The target must be
            // a BitmapHandler, or the cast throws.
            case 1: {
                Callback callback = (Callback) first;
                Bitmap bitmap = (Bitmap) second;
                DisplayOptions options = (DisplayOptions) third;
                ((BitmapHandler) callback.target).deliver(bitmap, options);
                return;
            }
            // Saves every media item found at url with the given headers, then posts a status
            // message and a success flag to the UI thread.
            case 2: {
                MainActivity act = (MainActivity) first;
                String url = (String) second;
                List headers = (List) third;
                boolean fallbackFailed = false;
                int savedCount = 0;
                // If downloadAll throws, savedCount keeps its initial 0, so the failure text is
                // chosen below.
                try {
                    savedCount = MediaDownloader.downloadAll(act, act.folderStore, url, headers, null, null);
                } catch (IOException | RuntimeException e) {
                    fallbackFailed = true;
                    Log.w("MediaApp", "Image fallback save failed: " + e.getClass().getSimpleName());
                }
                // The count only chooses between two localized texts. For example, 3 saved files
                // give the success text and 0 gives the failure text.
                String summary = savedCount > 0
                        ? "\u2713  " + act.localize("\u062a\u0645 \u0627\u0644\u062d\u0641\u0638 \u00b7 \u0634\u0627\u0647\u062f \u00ab\u0645\u0644\u0641\u0627\u062a\u064a\u00bb \u0628\u0627\u0644\u0623\u0633\u0641\u0644")
                        : act.localize("\u062a\u0639\u0630\u0631 \u0627\u0644\u062d\u0641\u0638.");
                // The extra hint is appended only when an exception was caught, after the failure
                // text already chosen.
                if (fallbackFailed) summary += act.localize(" \u062a\u062d\u0642\u0642 \u0645\u0646 \u0627\u062a\u0635\u0627\u0644\u0643 \u0648\u0645\u0646 \u062a\u0648\u0641\u0631 \u0627\u0644\u0645\u0642\u0637\u0639 \u0644\u0644\u0639\u0627\u0645\u0629.");
                // Worked cases: 2 saved with no exception gives true; an exception leaves the
                // count at 0 and gives false.
                boolean ok = savedCount > 0 && !fallbackFailed;
                act.runOnUiThread(new StatusUpdate(act, summary, ok, (byte) 2));
                return;
            }
            // Copies the content at entry.uri into a saved file named entry.fileName, then shows
            // the outcome on the given button.
            case 3: {
                MainActivity act = (MainActivity) first;
                CacheEntry entry = (CacheEntry) second;
                Button statusButton = (Button) third;
                // Starts as the failure text. It is replaced only after saveStream returns, so any
                // exception while opening or saving leaves the failure text in place.
                String status = "\u062a\u0639\u0630\u0651\u0631 \u062d\u0641\u0638 \u0627\u0644\u062d\u0627\u0644\u0629.";
                try {
                    // The try-with-resources closes the stream whether or not saving succeeds.
                    try (InputStream inputStream = act.getContentResolver().openInputStream(entry.uri)) {
                        act.saveStream(entry.fileName, inputStream);
                        status = "\u062d\u064f\u0641\u0638\u062a \u0627\u0644\u062d\u0627\u0644\u0629 \u0641\u064a \u0645\u062c\u0644\u062f \u0627\u0644\u062d\u0641\u0638.";
                    }

                } catch (IOException | RuntimeException e) {
                }
                // Both outcomes are localized here once, rather than at each assignment.
                status = act.localize(status);
                // The button text is changed on the UI thread, whichever thread ran this case.
                act.runOnUiThread(new ButtonTextUpdate(act, statusButton, status, (byte) 1));
                return;
            }
            case 4: {
                // Shows the image crop dialog, or frees the bitmap if the activity is gone.
                final MainActivity act = (MainActivity) first;
                final Bitmap photo = (Bitmap) second;
                final Uri previewUri = (Uri) third;
                // When no dialog can be shown, the bitmap is recycled here. Otherwise its release
                // is handed to the dismiss handler attached below.
                if (act.isDestroyed() || act.isFinishing()) {
                    photo.recycle();
                } else {
                    // Only the branch that shows the dialog calls showInputHint; the recycle path
                    // skips it.
                    act.showInputHint();
                    final LinearLayout body = act.newColumn();
                    body.setPadding(act.dp(12), act.dp(6), act.dp(12), act.dp(4));
                    final Spinner ratioSpinner = new Spinner(act);
                    // The order of these three entries is the position order that
                    // SelectionListener and SaveClickListener see when they read the spinner.
                    String[] ratios = new String[]{
                            act.localize("\u0625\u0646\u0633\u062a\u063a\u0631\u0627\u0645 \u0639\u0645\u0648\u062f\u064a \u00b7 1080 \u00d7 1350"),
                            act.localize("\u0625\u0646\u0633\u062a\u063a\u0631\u0627\u0645 \u0645\u0631\u0628\u0639 \u00b7 1080 \u00d7 1080"),
                            act.localize("\u062a\u062d\u062f\u064a\u062f \u062d\u0631")
                    };
                    ArrayAdapter ratioAdapter = new ArrayAdapter(act, android.R.layout.simple_spinner_item, ratios);
                    ratioAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    ratioSpinner.setAdapter(ratioAdapter);
                    act.addWithMargin(body, ratioSpinner, 0);
                    act.addWithMargin(body, act.makeBodyText(act.localize("\u062d\u0631\u0651\u0643 \u0627\u0644\u0625\u0637\u0627\u0631 \u0623\u0648 \u0627\u0633\u062d\u0628 \u0625\u062d\u062f\u0649 \u0632\u0648\u0627\u064a\u0627\u0647 \u0644\u062a\u062d\u062f\u064a\u062f \u0627\u0644\u062c\u0632\u0621 \u0627\u0644\u0630\u064a \u062a\u0631\u064a\u062f \u062d\u0641\u0638\u0647.")), 5);
                    // The crop view works on the same bitmap that the dismiss handler later
                    // receives. It gets a fixed height of 300 dp below.
                    final CropView cropView = new CropView(act, photo);
                    cropView.setContentDescription(act.localize("\u0625\u0637\u0627\u0631 \u0642\u0635 \u0627\u0644\u0635\u0648\u0631\u0629"));
                    body.addView(cropView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, act.dp(300)));
                    // Changing the spinner selection is passed to the crop view through
                    // SelectionListener with selector 0.
                    ratioSpinner.setOnItemSelectedListener(new SelectionListener(cropView, (byte) 0));
                    // show() returns the dialog that is already on screen, so the dismiss listener
                    // and layout direction are set right after it appears.
                    AlertDialog dialog = new AlertDialog.Builder(act, act.dialogTheme())
                            .setTitle(act.localize("\u0642\u0635 \u0627\u0644\u0635\u0648\u0631\u0629"))
                            .setView(body)
                            .setNegativeButton(act.localize("\u0625\u0644\u063a\u0627\u0621"), null)
                            .setPositiveButton(act.localize("\u062d\u0641\u0638 \u0627\u0644\u0635\u0648\u0631\u0629"), new SaveClickListener(cropView, ratioSpinner, act, previewUri))
                            .show();
                    // Dismissing the dialog, by either button or by backing out, hands cropView
                    // and photo to DismissHandler.
                    dialog.setOnDismissListener(new DismissHandler(cropView, photo, (byte) 0));
                    // The layout direction follows the UI language.
                    dialog.getWindow().getDecorView().setLayoutDirection(act.englishUi ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL);
                }
                return;
            }
            // Puts a loaded drawable into an image inside a dialog, but only while that dialog is
            // still showing. Otherwise the drawable is dropped.
            case 5: {
                AlertDialog dialog = (AlertDialog) first;
                ImageView img = (ImageView) second;
                Drawable drawable = (Drawable) third;
                if (dialog.isShowing()) {
                    img.setImageDrawable(drawable);
                    // Animated drawables are started here, because setImageDrawable alone does not
                    // start them.
                    if (drawable instanceof Animatable) {
                        ((Animatable) drawable).start();
                    }
                }
                return;
            }
            // Fetches a numeric code as JSON, stores it in the given preferences and shows it on
            // the button.
            case 6: {
                MainActivity act = (MainActivity) first;
                SharedPreferences prefs = (SharedPreferences) second;
                Button codeButton = (Button) third;
                try {
                    URL url = new URL("https://updates.example/latest.json");
                    // The second URL is resolved against the first. Its path starts with a slash,
                    // so it replaces the base path and keeps the same scheme and host.
                    byte[] bytes = BaseCollection.fetchBytes(new URL(url, "/api/downloader-code"), 1024, "application/json");
                    String raw = new String(bytes, StandardCharsets.UTF_8);
                    // optString yields an empty string when the key is missing, and the check
                    // below rejects that.
                    String code = new JSONObject(raw).optString("code");
                    // Only 1 to 12 ASCII digits pass. For example, "40213" is stored and shown,
                    // while "", "12a" or a 13-digit value is silently ignored.
                    if (code.matches("[0-9]{1,12}")) {
                        // apply() writes the preference asynchronously. The button update is
                        // posted separately to the UI thread.
                        prefs.edit().putString("downloader-code", code).apply();
                        act.runOnUiThread(new ButtonTextUpdate(act, codeButton, code, (byte) 0));
                    }
                } catch (IOException | JSONException e) {
                    return;
                }
                return;
            }
            // Refreshes the owner's queue tracker from the source's item list, then updates its
            // timelines from the player.
            case 7: {
                SetupTask task = (SetupTask) first;
                Source viewModel = (Source) second;
                Item readingItem = (Item) third;
                Owner owner = task.owner;
                ItemList items = viewModel.items();
                QueueTracker tracker = owner.tracker;
                PlaybackState player = owner.player;
                // Fails early with NullPointerException when the owner has no player, before the
                // tracker is touched.
                Objects.requireNonNull(player);
                // The tracker's queue is always replaced, even when the list is empty.
                tracker.queue = ItemQueue.copyOf(items);
                // The playing item is set to the first item, and a reading item is required, only
                // when the list has items. An empty list leaves both fields as they were.
                if (!items.isEmpty()) {
                    tracker.playingItem = (Item) items.get(0);
                    Objects.requireNonNull(readingItem);
                    tracker.readingItem = readingItem;
                }
                // The current item is worked out only when none is set yet, using the queue,
                // playing item and period that were just stored.
                if (tracker.currentItem == null) {
                    tracker.currentItem = QueueTracker.findCurrentItem(player, (ItemQueue) tracker.queue, (Item) tracker.playingItem, (PeriodInfo) tracker.period);
                }
                // Runs last, so the timelines are updated against the queue and items set above.
                tracker.updateTimelines(player.currentTimeline());
                return;
            }
            // Forwards an index and an item from the pair to the owner that the dispatch holds.
            // The pair's first must be an Integer and its second an Item.
            case 8: {
                ResultDispatch dispatch = (ResultDispatch) first;
                Pair pair = (Pair) second;
                ResultListener listener = (ResultListener) third;
                Owner owner = (Owner) dispatch.holder.target;
                owner.update((Integer) pair.first, (Item) pair.second, listener);
                return;
            }
            // Fills the share sheet from the fetched media info, or shows login and fallback
            // options when info is null and error holds the reason.
            case 9: {
                ShareOverlayActivity act = (ShareOverlayActivity) first;
                Strings info = (Strings) second;
                String error = (String) third;
                final Executor executor = act.ioExecutor;
                final ArrayList actions = act.optionActions;
                final ArrayList radioButtons = act.optionButtons;
                // Nothing is changed on a destroyed or finishing activity. The progress bar is
                // hidden on both of the paths below.
                if (!act.isDestroyed() && !act.isFinishing()) {
                    act.progressBar.setVisibility(View.GONE);
                    // The failure path rebuilds the options list from scratch. It clears both
                    // lists and the container so that no earlier options remain.
                    if (info == null) {
                        radioButtons.clear();
                        actions.clear();
                        act.optionsContainer.removeAllViews();
                        act.progressBar.setVisibility(View.GONE);
                        act.statusView.setVisibility(View.GONE);
                        // The login hint and button are added only for platforms that require a
                        // login. An existing session changes the button text from sign-in to
                        // refresh.
                        if (CacheFiles.requiresLogin(act.platform)) {
                            boolean signedIn = CacheFiles.findSession(act, act.platform) != null;
                            // A special explanation is chosen only when the platform and the error
                            // code both match. Any other error gets the general login text.
                            String detail = act.localize("facebook".equals(act.platform) && "age_18".equals(error)
                                    ? "\u0647\u0630\u0627 \u0627\u0644\u0645\u0642\u0637\u0639 \u0645\u0635\u0646\u0651\u0641 +18 \u0639\u0644\u0649 Facebook \u0648\u064a\u062a\u0637\u0644\u0628 \u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062f\u062e\u0648\u0644 \u0644\u0645\u0634\u0627\u0647\u062f\u062a\u0647. \u0633\u062c\u0651\u0644 \u062f\u062e\u0648\u0644\u0643 \u0645\u0631\u0629 \u0648\u0627\u062d\u062f\u0629 \u0644\u0644\u0645\u062a\u0627\u0628\u0639\u0629."
                                    : "\u064a\u062a\u0637\u0644\u0628 \u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062f\u062e\u0648\u0644 \u0644\u0642\u0631\u0627\u0621\u0629 \u0635\u0648\u0631 \u0623\u0648 \u0639\u0646\u0627\u0635\u0631 \u0647\u0630\u0627 \u0627\u0644\u0645\u0646\u0634\u0648\u0631.");
                            TextView text = act.createTextView(12, act.mutedTextColor, detail, false);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                            params.topMargin = act.dp(8);
                            act.optionsContainer.addView(text, params);
                            View btn = act.createActionButton(act.localize(signedIn
                                    ? "\u062a\u062d\u062f\u064a\u062b \u062c\u0644\u0633\u0629 "
                                    : "\u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062f\u062e\u0648\u0644 \u0625\u0644\u0649 ")
                                    + act.localize(Strings.platformLabel(act.platform)), false);
                            // The login screen's theme follows the activity's dark mode and is
                            // passed to the click listener with selector 1.
                            int loginThemeRes = act.darkMode ? android.R.style.Theme_Material_NoActionBar
                                    : android.R.style.Theme_Material_Light_NoActionBar;
                            btn.setOnClickListener(new OptionClickListener(act, loginThemeRes, (byte) 1));
                            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(-1, -2);
                            btnParams.topMargin = act.dp(6);
                            act.optionsContainer.addView(btn, btnParams);
                        }

                        // The automatic-download fallback is always offered on this path. It is
                        // selected as option 0 and the download button is enabled.
                        act.addHeader(act.localize("\u0628\u062f\u064a\u0644 \u0633\u0631\u064a\u0639"));
                        int preferredHeight = MediaDownloader.getPreferredHeight(act);
                        String fallbackDetail = act.localize("\u25b7  \u0645\u062d\u0627\u0648\u0644\u0629 \u0627\u0644\u062a\u0646\u0632\u064a\u0644 \u0627\u0644\u062a\u0644\u0642\u0627\u0626\u064a");
                        act.addOption(fallbackDetail, new ActivityTask(act, preferredHeight, (byte) 1));
                        act.selectOption(0);
                        act.downloadButton.setEnabled(true);
                    } else {
                        final String title = info.title;
                        act.statusView.setVisibility(View.GONE);
                        act.downloadButton.setEnabled(true);
                        // An empty title leaves the description views as they were. A non-empty
                        // one is shown and can be copied by tapping either view.
                        if (!title.isEmpty()) {
                            if (act.descriptionView != null) {
                                act.descriptionView.setVisibility(View.VISIBLE);
                            }

                            // The URL container is optional in the layout, so it is styled only
                            // when present.
                            if (act.urlContainer != null) {
                                GradientDrawable urlBackground = act.roundedBackground(act.cardColor, 10);
                                urlBackground.setStroke(act.dp(1), act.borderColor);
                                act.urlContainer.setBackground(urlBackground);
                                act.urlContainer.setPadding(act.dp(10), act.dp(7), act.dp(10), act.dp(7));
                                act.urlContainer.setClickable(true);
                                act.urlContainer.setOnClickListener(new CopyDescriptionListener(act, title, (byte) 0));
                            }

                            act.urlView.setText(title);
                            act.urlView.setTextColor(act.textColor);
                            act.urlView.setTextSize(13.0F);
                            act.urlView.setMaxLines(4);
                            act.urlView.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
                            act.urlView.setOnClickListener(new CopyDescriptionListener(act, title, (byte) 1));
                        }
                        String imageUrl = info.thumbnailUrl;
                        // The thumbnail is loaded on the activity's executor through ShareTask
                        // with selector 0, and only when a URL is present.
                        if (!imageUrl.isEmpty()) {
                            executor.execute(new ShareTask(act, info, (byte) 0));
                        }

                        // The four lists are cleared together before the rebuild, so stale options
                        // or selection flags never mix with new ones.
                        radioButtons.clear();
                        actions.clear();
                        final ArrayList slides = act.slides;
                        slides.clear();
                        final ArrayList selected = act.slideSelected;
                        selected.clear();
                        act.optionsContainer.removeAllViews();
                        String directUrl = info.directUrl;
                        List imageUrls = info.imageUrls;
                        List audioFormats = info.audioFormats;
                        final List records = info.items;
                        // The direct URL is stored even when it is empty or when the grid path is
                        // taken.
                        act.fallbackVideoUrl = directUrl;
                        if (act.optionsScroll != null) {
                            LinearLayout.LayoutParams scrollParams = (LinearLayout.LayoutParams) act.optionsScroll.getLayoutParams();
                            // With more than three items the list scrolls inside a box sized to
                            // 44% of the screen height, clamped to 220–340 dp. For example, at
                            // density 3 with a screen height of 2000 px: 880 px lies between 660
                            // and 1020, so the box is 880 px. Otherwise it wraps its content.
                            if (records.size() > 3) {
                                int boxHeight = Math.round(act.getResources().getDisplayMetrics().heightPixels * 0.44F);
                                scrollParams.height = Math.min(act.dp(340), Math.max(act.dp(220), boxHeight));
                            } else {
                                scrollParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            }

                            act.optionsScroll.setLayoutParams(scrollParams);
                        }

                        // The grid path is taken for two or more items. A single item or none uses
                        // the format list in the else branch.
                        if (records.size() > 1) {
                            // Grid of the post's items, three per row, each selectable.
                            slides.addAll(records);
                            int selectedIndex = info.selectedIndex;
                            // A single item is preselected only if selectedIndex is in range and
                            // the shared text carries a positive linked item number. For example,
                            // with 5 items, index 2 and a linked number, the flags are false,
                            // false, true, false, false; otherwise all 5 are true.
                            boolean preselectOne = selectedIndex >= 0 && selectedIndex < slides.size() && Strings.linkedItemNumber(act.getIntent().getStringExtra("android.intent.extra.TEXT")) > 0;

                            // selected holds one flag per entry in slides, in the same order.
                            for (int i = 0; i < slides.size(); i++) {
                                selected.add(!preselectOne || i == selectedIndex);
                            }

                            LinearLayout toolbar = new LinearLayout(act);
                            toolbar.setGravity(Gravity.CENTER_VERTICAL);
                            toolbar.setPadding(0, 0, 0, act.dp(8));
                            String heading = act.localize("\u0639\u0646\u0627\u0635\u0631 \u0627\u0644\u0645\u0646\u0634\u0648\u0631 (") + slides.size() + ")";
                            TextView headingText = act.createTextView(13, act.textColor, heading, true);
                            toolbar.addView(headingText, new LinearLayout.LayoutParams(0, -2, 1.0F));
                            final Button selectAllButton = new Button(act);
                            selectAllButton.setAllCaps(false);
                            selectAllButton.setTextSize(12.0F);
                            selectAllButton.setTextColor(act.textColor);
                            selectAllButton.setMinHeight(0);
                            selectAllButton.setMinWidth(0);
                            selectAllButton.setPadding(act.dp(10), act.dp(4), act.dp(10), act.dp(4));
                            GradientDrawable customBackground = act.roundedBackground(act.cardColor, 10);
                            selectAllButton.setBackground(customBackground);
                            selectAllButton.setStateListAnimator(null);
                            LinearLayout.LayoutParams customParams = new LinearLayout.LayoutParams(-2, act.dp(30));
                            toolbar.addView(selectAllButton, customParams);
                            act.optionsContainer.addView(toolbar);
                            // Cells are a third of the screen width less 60 dp, but never under 84
                            // dp. At density 3 and 1080 px width, (1080 − 180) / 3 = 300 px, which
                            // is above 252 px, so 300 px is used.
                            int cellHeight = Math.max(act.dp(84), (act.getResources().getDisplayMetrics().widthPixels - act.dp(60)) / 3);
                            final ArrayList cells = new ArrayList();
                            final ArrayList checkBadges = new ArrayList();
                            // One selection-sync task is shared by every cell's click listener and
                            // the select-all button. It redraws the check badges and the button
                            // from the selection flags.
                            UiTask syncSelectionUi = new UiTask(act, cells, checkBadges, selectAllButton, (byte) 5);
                            Object currentRow = null;

                            for (int index = 0; index < slides.size(); index++) {
                                // A new row starts at indexes 0, 3, 6 and so on, so each row holds
                                // three cells.
                                if (index % 3 == 0) {
                                    final LinearLayout rowLayout = new LinearLayout(act);
                                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
                                    rowParams.bottomMargin = act.dp(6);
                                    act.optionsContainer.addView(rowLayout, rowParams);
                                    currentRow = rowLayout;
                                }
                                CarouselItem item = (CarouselItem) slides.get(index);
                                FrameLayout cardFrame = new FrameLayout(act);
                                cardFrame.setPadding(act.dp(2), act.dp(2), act.dp(2), act.dp(2));
                                ImageView imageView = new ImageView(act);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                GradientDrawable imageBackground = act.roundedBackground(act.pillColor, 8);
                                imageView.setBackground(imageBackground);
                                imageView.setClipToOutline(true);
                                // A drawable resource, picked by whether the item is a video, is
                                // shown until case 11 replaces it with the fetched thumbnail.
                                imageView.setImageResource(item.isVideo ? 2131165289 : 2131165278);
                                FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(-1, cellHeight);
                                cardFrame.addView(imageView, imageParams);
                                if (!item.thumbnailUrl.isEmpty()) {
                                    // Each thumbnail is fetched on the executor by this class with
                                    // selector 10, which posts the bitmap back with selector 11.
                                    executor.execute(new DispatchRunnable(act, item, imageView, (byte) 10));
                                }

                                TextView checkBadge = new TextView(act);
                                checkBadge.setTextSize(12.0F);
                                checkBadge.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                                checkBadge.setGravity(Gravity.CENTER);
                                FrameLayout.LayoutParams checkParams = new FrameLayout.LayoutParams(act.dp(22), act.dp(22), Gravity.TOP | Gravity.START);
                                checkParams.setMargins(act.dp(6), act.dp(6), act.dp(6), act.dp(6));
                                cardFrame.addView(checkBadge, checkParams);
                                // Badges and cells are added in slide order, so position i in
                                // these lists, in slides and in selected refers to the same item.
                                checkBadges.add(checkBadge);
                                TextView chip = new TextView(act);
                                String chipText = item.isVideo ? StringUtils.concat(item.number, "\u25b6 ") : String.valueOf(item.number);
                                chip.setText(chipText);
                                chip.setTextSize(10.0F);
                                chip.setTextColor(Color.WHITE);
                                chip.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                                GradientDrawable chipBackground = act.roundedBackground(-1728053248, 8);
                                chip.setBackground(chipBackground);
                                chip.setPadding(act.dp(6), act.dp(2), act.dp(6), act.dp(2));
                                FrameLayout.LayoutParams chipParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
                                chipParams.setMargins(act.dp(6), act.dp(6), act.dp(6), act.dp(6));
                                cardFrame.addView(chip, chipParams);
                                // The listener carries the slide's index so a tap can flip the
                                // matching selection flag and then run the sync task.
                                cardFrame.setOnClickListener(new SlideClickListener(act, index, syncSelectionUi, (byte) 1));
                                // The extra 4 dp covers the frame's 2 dp padding at the top and
                                // the bottom around an image of cellHeight.
                                int cardHeight = act.dp(4) + cellHeight;
                                LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(0, cardHeight, 1.0F);
                                // Only the first two columns get an end margin, so the third cell
                                // lines up with the row's end.
                                if (index % 3 != 2) {
                                    cardParams.setMarginEnd(act.dp(6));
                                }

                                ((LinearLayout) currentRow).addView(cardFrame, cardParams);
                                cells.add(cardFrame);
                            }

                            // Pad the last row with empty cells so the items keep their width.
                            int leftoverColumns = slides.size() % 3;
                            // Worked case: 7 items leave 1 column filled in the last row, so
                            // fillers are added for columns 1 and 2, and only the column 1 filler
                            // gets an end margin. Filled rows of 3, such as 6 items, get no
                            // fillers.
                            if (leftoverColumns != 0 && currentRow != null) {
                                while (leftoverColumns < 3) {
                                    View filler = new View(act);
                                    LinearLayout.LayoutParams fillerParams = new LinearLayout.LayoutParams(0, act.dp(1), 1.0F);
                                    if (leftoverColumns != 2) {
                                        fillerParams.setMarginEnd(act.dp(6));
                                    }
                                    ((LinearLayout) currentRow).addView(filler, fillerParams);
                                    ++leftoverColumns;
                                }
                            }

                            selectAllButton.setOnClickListener(new SelectAllListener(act, syncSelectionUi, (byte) 3));
                            // Run once here so the badges and the select-all button show the
                            // initial flags before any tap.
                            syncSelectionUi.run();
                            // On the grid path each list holds exactly one entry, and
                            // selectedOption points at it. The RadioButton is created but never
                            // added to a layout.
                            actions.add(new OptionAction(act, (byte) 4));
                            radioButtons.add(new RadioButton(act));
                            act.selectedOption = 0;
                        } else {
                            // List path: the video, image and audio sections are added in that
                            // order, each only when it has something to offer.
                            act.qualityTiers = Strings.pickQualityTiers(info.videoFormats, act.englishUi);
                            boolean hasVideo = info.hasVideo;
                            // The generic MP4 option is used only when no quality tiers were
                            // picked but the info reports video. For example, no tiers with video
                            // gives one MP4 option, while three tiers give three sized options.
                            int genericVideoOption = act.qualityTiers.isEmpty() && hasVideo ? 1 : 0;
                            boolean showVideo = genericVideoOption != 0 || !act.qualityTiers.isEmpty();
                            boolean showAudio = info.hasAudio && !audioFormats.isEmpty();
                            boolean noImages = imageUrls.isEmpty();
                            if (showVideo) {
                                act.addHeader(act.localize("\u0627\u0644\u0641\u064a\u062f\u064a\u0648"));
                                if (genericVideoOption != 0) {
                                    act.addOption(act.localize("\u25b7  \u0627\u0644\u0641\u064a\u062f\u064a\u0648 \u00b7 MP4"), new OptionAction(act, (byte) 2));
                                } else {
                                    Iterator formatIterator = act.qualityTiers.iterator();

                                    while (formatIterator.hasNext()) {
                                        VideoFormat format = (VideoFormat) formatIterator.next();
                                        // Sizes use decimal megabytes with one decimal place and
                                        // Locale.ROOT, so 25,300,000 bytes reads " · 25.3 MB" on
                                        // any device locale. A size of zero or below adds nothing.
                                        String size = format.size > 0L ? String.format(Locale.ROOT, " \u00b7 %.1f MB", (double) format.size / 1000000.0) : "";
                                        act.addOption(StringUtils.concat(new StringBuilder("\u25b7  "), format.label, size), new FormatTask(act, format, (byte) 18));
                                    }
                                }
                            }

                            // A divider is added only between sections, never above the first one
                            // shown.
                            if (!noImages) {
                                if (showVideo) {
                                    act.addDivider();
                                }

                                act.addHeader(act.localize("\u0627\u0644\u0635\u0648\u0631"));
                                int imageCount = imageUrls.size();
                                // One image gets the single-image label; several get a label that
                                // contains the count, so 4 images show 4 in parentheses.
                                String imageAction = imageCount == 1 ? act.localize("\u25a7  \u0627\u0644\u0635\u0648\u0631\u0629 \u00b7 JPG") : act.localize("\u25a7  \u062a\u0646\u0632\u064a\u0644 \u0627\u0644\u0635\u0648\u0631 (") + imageCount + act.localize(") \u00b7 JPG");
                                act.addOption(imageAction, new ShareTask(act, info, (byte) 1));
                            }

                            // The audio divider appears only when a video or image section is
                            // already above it.
                            if (showAudio && (showVideo || !noImages)) {
                                act.addDivider();
                            }

                            if (showAudio) {
                                act.addHeader(act.localize("\u0627\u0644\u0635\u0648\u062a"));
                                Iterator audioIterator = audioFormats.iterator();

                                while (audioIterator.hasNext()) {
                                    AudioOption audio = (AudioOption) audioIterator.next();
                                    // A positive quality is shown as kilobits, so 128 becomes "MP3
                                    // · 128k". Zero or below falls back to a localized generic
                                    // label.
                                    String audioLabel = audio.quality > 0 ? "\u266a  MP3 \u00b7 " + audio.quality + "k" : "\u266a  MP3 \u00b7 " + act.localize("\u062c\u0648\u062f\u0629 \u0627\u0644\u0635\u0648\u062a \u0627\u0644\u0645\u062a\u0627\u062d\u0629");
                                    String audioSize = audio.size > 0L ? String.format(Locale.ROOT, " \u00b7 %.1f MB", (double) audio.size / 1000000.0) : "";
                                    act.addOption(audioLabel + audioSize, new FormatTask(act, audio, (byte) 19));
                                }
                            }

                            // If no section added an option, a bare MP4 option with OptionAction
                            // selector 3 is added, so the list is never left empty.
                            if (radioButtons.isEmpty()) {
                                String fallbackLabel = act.localize("\u25b7  \u0627\u0644\u0641\u064a\u062f\u064a\u0648 \u00b7 MP4");
                                act.addOption(fallbackLabel, new OptionAction(act, (byte) 3));
                            }

                            // Video options are the first ones added, so the tier nearest the
                            // preferred height is also its option position. Without tiers, option
                            // 0 is selected.
                            int bestIndex = !showVideo || act.qualityTiers.isEmpty() ? 0 : Strings.nearestFormatIndex(act.qualityTiers, MediaDownloader.getPreferredHeight(act));
                            act.selectOption(bestIndex);
                        }
                    }
                }
                return;
            }
            case 10: {
                // Loads an item's thumbnail off the main thread.
                ShareOverlayActivity act = (ShareOverlayActivity) first;
                final CarouselItem item = (CarouselItem) second;
                final ImageView imageView = (ImageView) third;
                // A null bitmap posts nothing, so the placeholder resource stays in place.
                Bitmap bitmap = Strings.fetchImageBitmap(item.thumbnailUrl);
                if (bitmap != null) {
                    act.runOnUiThread(new DispatchRunnable(act, imageView, bitmap, (byte) 11));
                }

                return;
            }
            case 11: {
                ShareOverlayActivity act = (ShareOverlayActivity) first;
                ImageView imageView = (ImageView) second;
                Bitmap bitmap = (Bitmap) third;
                // The bitmap is applied only while the activity is alive and the view is still
                // attached. A rebuilt grid has dropped the old cells, so their late results are
                // ignored.
                if (!act.isDestroyed() && imageView.isAttachedToWindow()) {
                    imageView.setImageBitmap(bitmap);
                }

                return;
            }
            // Fills the target's sink with the source's items plus the request's folder and name,
            // then dispatches the built result through the target's handler.
            case 12: {
                Updater callback = (Updater) first;
                Source viewModel = (Source) second;
                ItemListener listener = (ItemListener) third;
                Callback list = callback.callback;
                ItemList items = viewModel.items();
                DownloadRequest item = callback.request;
                String filename = (String) item.folder;
                String title = (String) item.name;
                CallbackTarget target = (CallbackTarget) list.target;
                Sink sink = target.sink;
                BaseCollection.fill(sink, items, filename, title);
                Callback dispatch = target.handler;
                // The listener is set on the sink before build() and is also passed to dispatch
                // alongside the built result.
                sink.listener = listener;
                dispatch.dispatch(sink.build(), listener);
                return;

            }
            default: {
                // Shows the video trim and compress dialog.
                DismissHandler controller = (DismissHandler) first;
                Uri videoUri = (Uri) second;
                PreviewInfo info = (PreviewInfo) third;
                int srcW = info.width;
                MainActivity act = (MainActivity) controller.owner;
                // A closing activity gets no dialog, and nothing is built.
                if (act.isDestroyed() || act.isFinishing()) {
                    return;
                }

                act.showInputHint();
                ArrayList qualityList = new ArrayList();
                // Slot 0 is a null entry that stands for keeping the original resolution. It
                // matches qualityLabels[0] below, which is why the label loop starts at 1.
                qualityList.add((Object) null);
                int srcH = info.height;
                int shortSide = Math.min(srcW, srcH);
                int[][] levels = DismissHandler.LEVELS;

                // The loop reads seven entries of LEVELS and keeps only those whose height fits
                // the video's short side. For example, a 1280 × 720 video keeps the levels of 720
                // and below.
                for (int i = 0; i < 7; i++) {
                    int[] level = levels[i];
                    final int targetHeight = level[0];
                    if (targetHeight <= shortSide) {
                        final int videoBitrate = level[1];
                        qualityList.add(new QualityOption(info, targetHeight, videoBitrate));
                    }
                }

                // When no level fits, such as a very small video, a single option at the short
                // side itself with a bitrate of 240000 is added, so there is always something to
                // compress to.
                if (qualityList.size() == 1) {
                    qualityList.add(new QualityOption(info, shortSide, 240000));
                }

                final String srcText = srcW + " \u00d7 " + srcH;
                long durationMs = info.durationMs;
                long estimatedBytes = info.sizeBytes;
                // Both branches give bytes per millisecond. For example, 8,000,000 bytes over
                // 10,000 ms gives 800, and 6,400,000 bit/s divided by 8000 also gives 800. Without
                // a duration the rate comes from the bitrate.
                double bytesPerMs = estimatedBytes > 0L && durationMs > 0L ? (double) estimatedBytes / (double) durationMs : (double) info.bitrate / 8000.0;
                // The array keeps the null first slot, so the options after it are at positions 1
                // and up.
                QualityOption[] qualityOptions = (QualityOption[]) qualityList.toArray(new QualityOption[0]);
                PreviewCallback previewCallback = new PreviewCallback(controller, videoUri, info);
                final PreviewState state = new PreviewState(act, videoUri, durationMs, bytesPerMs, srcText, qualityOptions, previewCallback);
                // From here on the activity is read back from the preview state that was just
                // built.
                act = state.activity;
                LinearLayout main = act.newColumn();
                main.setPadding(act.dp(16), act.dp(4), act.dp(16), act.dp(8));
                ScrollView scroll = new ScrollView(act);
                scroll.addView(main);
                FrameLayout playerFrame = new FrameLayout(act);
                playerFrame.setBackgroundColor(Color.BLACK);
                state.videoView = new VideoView(act);
                state.videoView.setContentDescription(act.localize("\u0645\u0639\u0627\u064a\u0646\u0629 \u0627\u0644\u0641\u064a\u062f\u064a\u0648"));
                FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                playerFrame.addView(state.videoView, videoParams);
                int screenHeightDp = act.getResources().getConfiguration().screenHeightDp;
                // The preview is a third of the screen height, clamped to 92–240 dp. For example,
                // 800 dp gives 266, clamped to 240, while 240 dp gives 80, raised to 92.
                int previewHeightDp = Math.max(92, Math.min(240, screenHeightDp / 3));
                int previewHeight = act.dp(previewHeightDp);
                LinearLayout.LayoutParams playerParams = new LinearLayout.LayoutParams(-1, previewHeight);
                main.addView(playerFrame, playerParams);
                TextView rangeHelp = act.makeBodyText(act.localize("\u0627\u0633\u062d\u0628 \u0627\u0644\u0645\u0642\u0628\u0636\u064a\u0646 \u0644\u062a\u062d\u062f\u064a\u062f \u0628\u062f\u0627\u064a\u0629 \u0627\u0644\u0642\u0635 \u0648\u0646\u0647\u0627\u064a\u062a\u0647. \u064a\u0645\u0643\u0646\u0643 \u0623\u064a\u0636\u064b\u0627 \u062a\u062d\u0631\u064a\u0643 \u0627\u0644\u062c\u0632\u0621 \u0627\u0644\u0645\u062d\u062f\u062f \u0628\u0633\u062d\u0628\u0647 \u0645\u0646 \u0627\u0644\u0648\u0633\u0637."));
                act.addWithMargin(main, rangeHelp, 8);
                // The range slider is built from the shared state and is placed 50 dp high under
                // the help text.
                state.slider = new RangeSliderView(state);
                LinearLayout.LayoutParams rangeParams = new LinearLayout.LayoutParams(-1, act.dp(50));
                main.addView(state.slider, rangeParams);

                LinearLayout times = new LinearLayout(act);
                times.setGravity(Gravity.CENTER_VERTICAL);
                // Both time labels start empty and are filled from the state, presumably by
                // refresh() below.
                state.startLabel = act.makeBodyText("");
                state.endLabel = act.makeBodyText("");
                state.endLabel.setGravity(Gravity.END);
                LinearLayout.LayoutParams startLabelParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
                times.addView(state.startLabel, startLabelParams);
                LinearLayout.LayoutParams endLabelParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
                times.addView(state.endLabel, endLabelParams);
                act.addWithMargin(main, times, 0);
                state.previewButton = act.makeButton(act.localize("\u0645\u0639\u0627\u064a\u0646\u0629 \u0627\u0644\u0642\u0635"), false);
                // The preview button stays disabled until the video is prepared (VideoPreparedListener).
                state.previewButton.setEnabled(false);
                state.previewButton.setOnClickListener(new ActionClickListener(state, (byte) 3));
                act.addWithMargin(main, state.previewButton, 8);
                TextView qualityLabel = act.makeBodyText(act.localize("\u062f\u0642\u0629 \u0627\u0644\u062d\u0641\u0638"));
                final Spinner qualitySpinner = new Spinner(act);
                qualitySpinner.setId(View.generateViewId());
                // Links the label to the spinner through a generated id, which only exists once
                // setId has run.
                qualityLabel.setLabelFor(qualitySpinner.getId());
                int optionCount = state.options.length;
                String[] qualityLabels = new String[optionCount];
                // Label 0 pairs the original-resolution text with the source size, for example
                // "1920 × 1080".
                qualityLabels[0] = act.localize("\u0627\u0644\u062f\u0642\u0629 \u0627\u0644\u0623\u0635\u0644\u064a\u0629") + " \u00b7 " + state.sourceText;

                for (int i = 1; i < optionCount; ++i) {
                    // Only a height of exactly 2160 gets the 4K suffix. Every other option shows
                    // just its height with "p".
                    String quality4kText = state.options[i].height == 2160 ? " \u00b7 4K" : "";
                    String qualityLabelText = act.localize("\u0636\u063a\u0637 \u0625\u0644\u0649 ") + state.options[i].height + "p" + quality4kText;
                    qualityLabels[i] = qualityLabelText;
                }

                ArrayAdapter qualityAdapter = new ArrayAdapter(act, android.R.layout.simple_spinner_item, qualityLabels);
                qualityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                qualitySpinner.setAdapter(qualityAdapter);
                // Spinner positions map straight to state.options, so position 0 is the null
                // original option.
                qualitySpinner.setOnItemSelectedListener(new SelectionListener(state, (byte) 2));
                act.addWithMargin(main, qualityLabel, 9);
                act.addWithMargin(main, qualitySpinner, 2);
                state.sizeLabel = act.makeBodyText("");
                act.addWithMargin(main, state.sizeLabel, 5);
                // create() rather than show(), so the dismiss and video listeners are attached
                // before the dialog appears.
                AlertDialog dialog = new AlertDialog.Builder(act, act.dialogTheme()).setTitle(act.localize("\u0642\u0635 \u0648\u0636\u063a\u0637 \u0627\u0644\u0641\u064a\u062f\u064a\u0648")).setView(scroll).setPositiveButton(act.localize("\u062d\u0641\u0638 \u0627\u0644\u0641\u064a\u062f\u064a\u0648"), new ClearUpdateFilesListener(state, (byte) 4)).setNegativeButton(act.localize("\u0625\u0644\u063a\u0627\u0621"), null).create();
                dialog.setOnDismissListener(new PreviewDismissListener(state, (byte) 1));
                state.videoView.setOnPreparedListener(new VideoPreparedListener(state, (byte) 1));
                state.videoView.setOnCompletionListener(new CompletionListener(state));
                state.videoView.setOnErrorListener(new MediaErrorListener(state, (byte) 1));
                dialog.show();
                // getButton returns a button only after show() has created the dialog's views, and
                // refresh() below relies on it.
                state.saveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                // Runs after saveButton is assigned, so the refresh can reach the save button
                // along with the labels.
                state.refresh();
                View decor = dialog.getWindow().getDecorView();
                // As in the crop dialog, the layout direction follows the UI language flag.
                decor.setLayoutDirection(act.englishUi ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL);
                // The video is loaded last, after the prepared, completion and error listeners are
                // in place.
                state.videoView.setVideoURI(state.uri);
                return;
            }
        }
    }
}
