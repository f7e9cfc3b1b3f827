/*
 * Cancel handler that clears the activity's replacementUri when the dialog is cancelled and
 * changes nothing else.
 */
package unnamed;

import android.content.DialogInterface;

import bh.truetech.mediasaver.MainActivity;

public final class OnDialogCancelListener implements DialogInterface.OnCancelListener {
   public final MainActivity activity;

   public OnDialogCancelListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      activity.replacementUri = null;
   }
}
