/*
 * Drives a media vault screen. It asks for biometric authentication using a cipher from
 * MediaVault, holds the vault password bytes while unlocked, and hands queued files to one
 * background thread for encryption. requestId acts as a generation counter shared by these paths:
 * authenticate and encryptPendingFiles capture it and pass it on to AuthCallback and UiNotifier.
 * isCurrentRequest compares a captured id with the live one, so once reset increments it, the
 * older id no longer passes. reset also cancels the prompt, zeroes and drops the password, closes
 * the password dialog and deletes the temporary file.
 */
package unnamed;

import android.app.AlertDialog;
import android.database.Cursor;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import bh.truetech.mediasaver.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

@SuppressWarnings("deprecation")
public final class BiometricVaultController {

    /**
     * One worker thread, so encryption jobs submitted by encryptPendingFiles run one at a time, in
     * submission order.
     */
    public final ExecutorService executor;
    public final MainActivity activity;
    public final MediaVault mediaVault;
    /**
     * Files waiting for encryption; encryptPendingFiles drains it only while a password is held.
     */
    public final ArrayList<ContentItem> pendingFiles = new ArrayList<ContentItem>();
    /**
     * Vault password while unlocked; reset fills it with zeros before setting it to null, and
     * isCurrentRequest fails while it is null.
     */
    public byte[] passwordBytes;
    /**
     * Generation counter; in this class only reset changes it, by incrementing it.
     */
    public int requestId;
    public CancellationSignal cancellationSignal;
    public AlertDialog passwordDialog;
    public File tempFile;

    public BiometricVaultController(MainActivity mainActivity) {
        this.executor = Executors.newSingleThreadExecutor();
        this.activity = mainActivity;
        this.mediaVault = new MediaVault(mainActivity);
        // Leftover files in the vault-preview cache folder are deleted at construction; listFiles
        // returns null when the folder is missing or unreadable, hence the null check.
        File previewDir = new File(mainActivity.getCacheDir(), "vault-preview");
        File[] previewFiles = previewDir.listFiles(new VaultFileFilter((byte) 0));
        if (previewFiles != null) {
            for (File file : previewFiles) {
                file.delete();
            }
        }
    }

    public void addButton(LinearLayout layout, Button button) {
        // Width 0 with weight 1 gives each button an equal share of the row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        // A 3 dp margin on each side, converted to pixels by activity.dp.
        params.setMarginStart(this.activity.dp(3));
        params.setMarginEnd(this.activity.dp(3));
        layout.addView(button, params);
    }

    /**
     * True only when the captured id still equals requestId, a password is held, the activity
     * shows section 5 and is not destroyed. Example: a prompt started at id 4, then reset moves
     * requestId to 5, so a later check with 4 fails.
     */
    public boolean isCurrentRequest(int expectedRequest) {
        return expectedRequest == this.requestId && this.passwordBytes != null && this.activity.currentSection == 5 && !this.activity.isDestroyed();
    }

    public void authenticate(boolean enrollMode) {
        if (isBiometricAvailable()) {
            // Enroll mode needs a password already in memory; without one the call returns
            // silently.
            if (enrollMode && this.passwordBytes == null) {
                return;
            }
            try {
                // Enroll mode makes a new cipher through the static
                // MediaVault.createBiometricCipher; unlock mode asks this vault instance for its
                // cipher.
                Cipher cipher = enrollMode ? MediaVault.createBiometricCipher() : mediaVault.getBiometricCipher();
                BiometricPrompt.Builder builder = new BiometricPrompt.Builder(activity).setTitle(activity.localize(enrollMode ? "\u0631\u0628\u0637 \u0627\u0644\u0628\u0635\u0645\u0629 \u0628\u0627\u0644\u062e\u0632\u0646\u0629" : "\u0641\u062a\u062d \u0627\u0644\u062e\u0632\u0646\u0629"));
                BiometricPrompt prompt = BiometricCompat.setAllowedAuthenticators(builder).setNegativeButton(activity.localize("\u0625\u0644\u063a\u0627\u0621"), activity.getMainExecutor(), new CancelListener()).build();
                // Kept in a field so reset can cancel a prompt that is still on screen.
                this.cancellationSignal = new CancellationSignal();
                // Snapshot of the generation handed to AuthCallback, so a callback that arrives
                // after a reset carries a stale id.
                int currentRequestId = this.requestId;
                prompt.authenticate(new BiometricPrompt.CryptoObject(cipher), this.cancellationSignal, activity.getMainExecutor(), new AuthCallback(this, currentRequestId, enrollMode));
            } catch (Exception e) {
                // Any exception while building the cipher or the prompt ends in a localized toast
                // and no prompt is shown.
                showToast(this.activity.localize("\u062a\u0639\u0630\u0651\u0631 \u0627\u0633\u062a\u062e\u062f\u0627\u0645 \u0627\u0644\u0645\u0635\u0627\u062f\u0642\u0629 \u0627\u0644\u062d\u064a\u0648\u064a\u0629. \u0627\u0633\u062a\u062e\u062f\u0645 \u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631."));
            }
        }
    }

    public boolean isBiometricAvailable() {
        // The check runs only on API 30 (R) or later; on older releases, or when the service is
        // null, biometrics count as unavailable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            BiometricManager biometricManagerService = this.activity.getSystemService(BiometricManager.class);
            if (biometricManagerService != null) {
                return BiometricCompat.canAuthenticate(biometricManagerService) == BiometricManager.BIOMETRIC_SUCCESS;
            }
            return false;
        }
        return false;
    }

    public void encryptPendingFiles() {
        if (this.passwordBytes != null && !this.pendingFiles.isEmpty()) {
            // Copying and then clearing hands the current batch to the job, so files added later
            // wait for the next call.
            ArrayList<ContentItem> queue = new ArrayList<ContentItem>(this.pendingFiles);
            this.pendingFiles.clear();
            // A clone, so reset zeroing passwordBytes does not change the bytes a queued job uses.
            byte[] passwordToUse = this.passwordBytes.clone();
            // The generation at submit time goes to UiNotifier along with the batch.
            int currentRequestId = this.requestId;
            showToast(this.activity.localize("\u062c\u0627\u0631\u064d \u062a\u0634\u0641\u064a\u0631 \u0627\u0644\u0645\u0644\u0641\u0627\u062a\u2026"));
            this.executor.execute(new UiNotifier(this, queue, passwordToUse, currentRequestId));
        }
    }

    public void reset() {
        // Incrementing first makes every captured id stale before anything else is torn down.
        this.requestId++;
        if (this.cancellationSignal != null) {
            this.cancellationSignal.cancel();
        }
        this.cancellationSignal = null;
        if (this.passwordBytes != null) {
            // The array is zeroed before the reference is dropped, so the password bytes do not
            // stay in that array.
            Arrays.fill(this.passwordBytes, (byte) 0);
        }
        this.passwordBytes = null;
        if (this.passwordDialog != null) {
            this.passwordDialog.dismiss();
        }
        this.passwordDialog = null;
        if (this.tempFile != null) {
            this.tempFile.delete();
        }
        this.tempFile = null;
    }

    /**
     * Does nothing once the activity is destroyed.
     */
    public void showToast(String message) {
        if (!activity.isDestroyed()) Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the provider's display name cut to at most 200 characters; for example, a
     * 250-character name keeps its first 200. A null cursor, no row, a null or empty value, or a
     * RuntimeException falls back to a localized default. Try-with-resources closes the cursor and
     * skips a null one.
     */
    public String queryDisplayName(Uri uri) {
        try (Cursor cursor = activity.getContentResolver()
                .query(uri, new String[]{android.provider.OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String value = cursor.getString(0);
                if (value != null && !value.isEmpty()) return value.substring(0, Math.min(value.length(), 200));
            }
        } catch (RuntimeException ignored) {
        }
        return activity.localize("\u0645\u0644\u0641 \u0648\u0633\u0627\u0626\u0637");
    }
}
