package unnamed;

import android.content.DialogInterface;

/** The biometric prompt's cancel button. */
public final class CancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The prompt closes itself; the vault stays locked and the password button still opens it.
    }
}
