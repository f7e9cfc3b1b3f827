package unnamed;

import android.app.AlertDialog;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import bh.truetech.mediasaver.MainActivity;

import java.util.Arrays;

import javax.crypto.AEADBadTagException;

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
        MainActivity activity = controller.activity;
        MediaVault vault = controller.mediaVault;
        char[] chars = readChars(password);
        char[] repeated = confirmation == null ? null : readChars(confirmation);
        try {
            if (creating) {
                if (chars.length < 8) {
                    password.setError(activity.localize("كلمة المرور قصيرة: ٨ أحرف على الأقل."));
                    return;
                }
                if (!Arrays.equals(chars, repeated)) {
                    confirmation.setError(activity.localize("كلمتا المرور غير متطابقتين."));
                    return;
                }
                controller.passwordBytes = vault.initPasswordVault(chars);
            } else {
                // The vault key is unwrapped with the key derived from the password and the salt.
                controller.passwordBytes = MediaVault.decryptChunk(MediaVault.deriveKey(chars, vault.readPrefBytes("salt")), vault.readPrefBytes("passwordWrap"), "vault-password");
            }
        } catch (AEADBadTagException e) {
            password.setError(activity.localize("كلمة المرور غير صحيحة."));
            return;
        } catch (Exception e) {
            password.setError(activity.localize("تعذّر فتح الخزنة."));
            return;
        } finally {
            Arrays.fill(chars, '\0');
            if (repeated != null) Arrays.fill(repeated, '\0');
        }
        dialog.dismiss();
        // Files picked while the vault was locked go in now.
        controller.encryptPendingFiles();
        activity.showVault();
    }

    public static char[] readChars(EditText field) {
        Editable text = field.getText();
        char[] chars = new char[text.length()];
        text.getChars(0, chars.length, chars, 0);
        return chars;
    }
}
