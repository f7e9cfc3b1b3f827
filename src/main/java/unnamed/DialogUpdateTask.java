/*
 * Runnable that fills an open result dialog with follow-up actions once a request finishes. It
 * first checks that the request is still the activity's current one and that both the dialog and
 * the activity are alive. It then sets the localized title and appends, in order, an optional
 * technical-details block, a login or session button for platforms that need one, a retry button
 * and a direct-download button. Each button's listener receives the dialog plus the link or URL
 * held by this task.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import bh.truetech.mediasaver.MainActivity;

public final class DialogUpdateTask implements Runnable {
   public final MainActivity activity;
   /**
    * Compared with activity.previewId, so a newer request makes this task do nothing.
    */
   public final int requestId;
   public final AlertDialog dialog;
   public final TextView titleView;
   /**
    * A key passed through activity.localize, not text shown as is.
    */
   public final String titleKey;
   public final String details;
   public final LinearLayout container;
   /**
    * Decides whether a login button is added and which saved session is looked up.
    */
   public final String platform;
   public final String retryLink;
   public final String title;
   /**
    * Only the direct-download button uses this; the login and retry buttons use retryLink instead.
    */
   public final String downloadUrl;

   public DialogUpdateTask(MainActivity activity, int requestId, AlertDialog dialog, TextView titleView, String titleKey, String details, LinearLayout container, String platform, String retryLink, String title, String downloadUrl) {
      this.activity = activity;
      this.requestId = requestId;
      this.dialog = dialog;
      this.titleView = titleView;
      this.titleKey = titleKey;
      this.details = details;
      this.container = container;
      this.platform = platform;
      this.retryLink = retryLink;
      this.title = title;
      this.downloadUrl = downloadUrl;
   }

   public final void run() {
      // only update the dialog that belongs to the current request
      if (activity.previewId != this.requestId) {
         return;
      }

      // Without this check, views would be added to a dismissed dialog or to a destroyed activity.
      if (!dialog.isShowing() || activity.isDestroyed()) {
         return;
      }

      this.titleView.setText(activity.localize(this.titleKey));
      // An empty details string adds neither the header nor the details block.
      if (!details.isEmpty()) {
         String header = activity.localize("\u0627\u0644\u062a\u0641\u0627\u0635\u064a\u0644 \u0627\u0644\u062a\u0642\u0646\u064a\u0629 (\u0627\u0636\u063a\u0637 \u0644\u0644\u0646\u0633\u062e)");
         activity.addWithMargin(container, activity.makeTextView(11, activity.secondaryTextColor, header, true), 6);
         TextView detailsView = activity.makeTextView(11, activity.secondaryTextColor, details, false);
         // Details are forced left-to-right and left-aligned whatever the surrounding layout
         // direction is.
         detailsView.setTextDirection(View.TEXT_DIRECTION_LTR);
         detailsView.setGravity(Gravity.LEFT);
         detailsView.setPadding(activity.dp(10), activity.dp(7), activity.dp(10), activity.dp(7));
         detailsView.setBackground(activity.roundedBackground(activity.panelColor, 10, activity.strokeColor));
         // Tapping the details view passes the full details text to ActionClickListener2.
         detailsView.setOnClickListener(new ActionClickListener2(activity, details, (byte)0));
         activity.addWithMargin(container, detailsView, 3);
      }

      // The login button appears only for sites accepted by requiresLogin. Its label depends on
      // whether a saved session already exists.
      if (CacheFiles.requiresLogin(platform)) {
         // A non-null saved session selects the first label. The platform's own label is appended
         // to whichever label is chosen.
         boolean hasSession = CacheFiles.findSession(activity, platform) != null;
         View loginButton = activity.iconButton(2131165286, activity.localize(hasSession ? "\u062a\u062d\u062f\u064a\u062b \u062c\u0644\u0633\u0629 " : "\u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062f\u062e\u0648\u0644 \u0625\u0644\u0649 ") + activity.localize(Strings.platformLabel(platform)), true);
         // Login and retry receive the same link to retry and title.
         loginButton.setOnClickListener(new LoginClickListener(activity, platform, dialog, retryLink, title));
         activity.addWithMargin(container, loginButton, 10);
      }

      // The retry button is always added, after the login button if there is one.
      View retryButton = activity.iconButton(2131165290, activity.localize("\u0625\u0639\u0627\u062f\u0629 \u0627\u0644\u0645\u062d\u0627\u0648\u0644\u0629"), false);
      retryButton.setOnClickListener(new ActionClickListener3(activity, dialog, retryLink, title, (byte)0));
      activity.addWithMargin(container, retryButton, 10);
      // The last button is added unconditionally and gets downloadUrl rather than retryLink.
      View directButton = activity.makeButton(activity.localize("\u0645\u062d\u0627\u0648\u0644\u0629 \u0627\u0644\u062a\u0646\u0632\u064a\u0644 \u0628\u062f\u0648\u0646 \u0645\u0639\u0627\u064a\u0646\u0629"), false);
      directButton.setOnClickListener(new ActionClickListener4(activity, dialog, this.downloadUrl, (byte)0));
      activity.addWithMargin(container, directButton, 8);
   }
}
