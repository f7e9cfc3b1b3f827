package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

/**
 * "Continue" of the vault password dialog: creates the vault when creating (confirmation then
 * holds the repeated password), otherwise unlocks it. The dialog stays open on a refused password.
 */
public final class VaultPasswordAction implements View.OnClickListener {
    public final BiometricVaultController controller;
    public final EditText password;
    public final EditText confirmation;
    public final boolean creating;
    public final AlertDialog dialog;

    public VaultPasswordAction(BiometricVaultController controller, EditText password, EditText confirmation, boolean creating, AlertDialog dialog) {
        this.controller = controller;
        this.password = password;
        this.confirmation = confirmation;
        this.creating = creating;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // TODO(#10)
    }
}
