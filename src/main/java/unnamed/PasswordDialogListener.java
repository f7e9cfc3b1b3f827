/*
 * On click, builds a password dialog for the controller's activity with one password field, a
 * confirmation field only when creating, and a note below them. The dialog is stored on the
 * controller, and after it is shown its positive button receives a VaultPasswordAction holding
 * both fields. A DismissHandler gets the same fields when the dialog closes.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import bh.truetech.mediasaver.MainActivity;

/**
 * Shows the vault password dialog, with a confirmation field when a new vault is being created.
 */
public final class PasswordDialogListener implements View.OnClickListener {
    public final BiometricVaultController controller;
    public final boolean creating;

    public PasswordDialogListener(BiometricVaultController controller, boolean creating) {
        this.controller = controller;
        this.creating = creating;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = controller.activity;
        LinearLayout layout = activity.newColumn();
        layout.setPadding(activity.dp(18), 0, activity.dp(18), 0);
        String hint = activity.localize("كلمة المرور");
        EditText password = new EditText(activity);
        password.setSingleLine(true);
        password.setHint(hint);
        // Masks the typed text and opts the field out of autofill; the confirmation field gets the
        // same settings.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        password.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);

        activity.addWithMargin(layout, password, 8);
        EditText confirmation;
        if (creating) {
            hint = activity.localize("تأكيد كلمة المرور");
            confirmation = new EditText(activity);
            confirmation.setSingleLine(true);
            confirmation.setHint(hint);
            confirmation.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            confirmation.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        } else {
            // When opening a vault, confirmation stays null and is passed as null to both
            // DismissHandler and VaultPasswordAction.
            confirmation = null;
        }

        if (confirmation != null) {
            activity.addWithMargin(layout, confirmation, 6);
        }

        String note;
        if (creating) {
            note = activity.localize("٨ أحرف على الأقل. احتفظ بها لفتح الخزنة لاحقًا.");
        } else {
            // When opening a vault, the note is empty, but its text view is still added.
            note = "";
        }

        activity.addWithMargin(layout, activity.makeBodyText(note), 5);
        AlertDialog dialog = new AlertDialog.Builder(activity, activity.dialogTheme()).setTitle(activity.localize(creating ? "إنشاء خزنة مشفّرة" : "فتح الخزنة")).setView(layout).setNegativeButton(activity.localize("إلغاء"), null).setPositiveButton(activity.localize("متابعة"), null).create();
        dialog.setOnDismissListener(new DismissHandler(password, confirmation, (byte)3));
        dialog.show();
        controller.passwordDialog = dialog;
        // The button exists only after show; setting its listener here replaces the builder's
        // default dismiss, so the dialog stays open while VaultPasswordAction handles the input.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new VaultPasswordAction(controller, password, confirmation, creating, dialog));
    }
}
