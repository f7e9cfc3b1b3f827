/*
 * Runs one job picked by mode on the given activity. Mode 0 updates a ShareOverlayActivity after a
 * deletion attempt, and mode 1 starts its download service. Any other mode treats the activity as
 * a MainActivity: it fetches ad JSON and an optional image over the network, then posts the
 * outcome to the UI thread through an AdUpdateTask.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import bh.truetech.mediasaver.MainActivity;
import bh.truetech.mediasaver.ShareOverlayActivity;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class ActivityTask implements Runnable {
    /**
     * Only 0 and 1 have their own branches. Every other value takes the ad path, where the
     * activity must be a MainActivity or the cast throws.
     */
    public final byte mode;
    /**
     * In mode 0 it is only compared with zero, in mode 1 it is the first argument to
     * startDownloadService, and otherwise it is forwarded unchanged to AdUpdateTask.
     */
    public final int position;
    public final Activity activity;

    public ActivityTask(Activity activity, int position, byte mode) {
        this.mode = mode;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ShareOverlayActivity overlay = (ShareOverlayActivity) this.activity;
                // A destroyed or finishing overlay gets neither the view changes nor the toast.
                if (!overlay.isDestroyed() && !overlay.isFinishing()) {
                    // A positive value clears the saved URIs and hides each of the three buttons
                    // that exists. Zero or below shows only a short toast.
                    if (this.position > 0) {
                        overlay.savedUris.clear();
                        View deleteButton = overlay.deleteButton;
                        if (deleteButton != null) {
                            deleteButton.setVisibility(View.GONE);
                        }
                        View keepButton = overlay.shareButton;
                        if (keepButton != null) {
                            keepButton.setVisibility(View.GONE);
                        }
                        View deletePrompt = overlay.backgroundButton;
                        if (deletePrompt != null) {
                            deletePrompt.setVisibility(View.GONE);
                        }
                        overlay.showStatus(overlay.localize("\u2713  \u062a\u0645 \u062d\u0630\u0641 \u0627\u0644\u0645\u0644\u0641\u0627\u062a \u0645\u0646 \u0627\u0644\u062c\u0647\u0627\u0632."),
                                true, false);
                    } else {
                        Toast.makeText(overlay,
                                overlay.localize("\u062a\u0639\u0630\u0651\u0631 \u062d\u0630\u0641 \u0627\u0644\u0645\u0644\u0641\u0627\u062a."),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            case 1:
                ((ShareOverlayActivity) this.activity).startDownloadService(this.position, 0, null, false);
                return;
            default:
                MainActivity mainActivity = (MainActivity) this.activity;
                boolean english = mainActivity.englishUi;
                DynamicHolder holder = null;
                // Fetch the optional ad text and image, then hand them to the UI thread
                try {
                    URL base = new URL("https://updates.example/latest.json");
                    if ("https".equals(base.getProtocol())) {
                        URL endpoint = new URL(base, "/api/ad");
                        JSONObject ad = new JSONObject(new String(BaseCollection.fetchBytes(endpoint, 8192, "application/json"), StandardCharsets.UTF_8)).optJSONObject("ad");
                        if (ad != null) {
                            // The key for the current UI language is tried first. The other
                            // language is the fallback when the first is missing or blank.
                            String text = ad.optString(english ? "textEn" : "text", "").trim();
                            if (text.isEmpty()) {
                                text = ad.optString(english ? "text" : "textEn", "").trim();
                            }
                            // Caps the text at 500 characters, and shorter text is kept whole.
                            String safeText = text.substring(0, Math.min(text.length(), 500));
                            String image = ad.optString("image", "");
                            Bitmap bitmap = null;
                            // Only a path of exactly this form, with a token of 1 to 80 letters,
                            // digits, underscores or hyphens, is fetched, resolved against the ad
                            // endpoint.
                            if (image.matches("/api/ad-image\\?v=[a-zA-Z0-9_-]{1,80}")) {
                                try {
                                    byte[] data = BaseCollection.fetchBytes(new URL(endpoint, image), 524288, "image/");
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // This first decode reads only the dimensions, so the sample
                                    // size is chosen before any pixels are decoded.
                                    options.inJustDecodeBounds = true;
                                    BitmapFactory.decodeByteArray(data, 0, data.length, options);
                                    if (options.outWidth > 0 && options.outHeight > 0) {
                                        options.inSampleSize = 1;
                                        // Doubles the sample size until the longer side divided by
                                        // it is at most 960. For a 4000 by 3000 image it goes 1,
                                        // 2, 4, 8, since 4000/4 is 1000 and 4000/8 is 500.
                                        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 960) {
                                            options.inSampleSize <<= 1;
                                        }
                                        options.inJustDecodeBounds = false;
                                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                            if (!safeText.isEmpty() || bitmap != null) {
                                holder = new DynamicHolder(safeText, bitmap, (byte) 0);
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
                // Posted even after a failure, with holder null when neither text nor an image was
                // obtained.
                mainActivity.runOnUiThread(new AdUpdateTask(mainActivity, position, holder, (byte) 3));
                return;
        }
    }
}
