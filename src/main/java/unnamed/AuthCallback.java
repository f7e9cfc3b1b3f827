package unnamed;

import android.hardware.biometrics.BiometricPrompt;
import android.util.Base64;

import bh.truetech.mediasaver.MainActivity;

import java.util.Arrays;

import javax.crypto.Cipher;

/**
 * The biometric prompt's result for request requestId: links biometrics to the vault when
 * enrolling, otherwise unlocks it.
 */
public final class AuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final BiometricVaultController controller;
    public final int requestId;
    public final boolean enrolling;

    public AuthCallback(BiometricVaultController controller, int requestId, boolean enrolling) {
        this.controller = controller;
        this.requestId = requestId;
        this.enrolling = enrolling;
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        MainActivity activity = controller.activity;
        controller.cancellationSignal = null;
        // Unlocking holds no key yet, so only the request id and the screen are checked then.
        if (enrolling ? !controller.isCurrentRequest(requestId)
                : requestId != controller.requestId || activity.currentSection != 5 || activity.isDestroyed()) {
            return;
        }
        try {
            Cipher cipher = result.getCryptoObject().getCipher();
            if (enrolling) {
                // Stored as the keystore's IV followed by the wrapped key and tag, the 60 bytes
                // getBiometricCipher reads back.
                byte[] wrapped = cipher.doFinal(controller.passwordBytes);
                byte[] iv = cipher.getIV();
                byte[] stored = Arrays.copyOf(iv, iv.length + wrapped.length);
                System.arraycopy(wrapped, 0, stored, iv.length, wrapped.length);
                controller.mediaVault.prefs.edit().putString("biometricWrap", Base64.encodeToString(stored, Base64.NO_WRAP)).commit();
                controller.showToast(activity.localize("تم ربط البصمة بالخزنة."));
            } else {
                byte[] wrap = controller.mediaVault.readPrefBytes("biometricWrap");
                controller.passwordBytes = cipher.doFinal(wrap, 12, wrap.length - 12);
                controller.encryptPendingFiles();
            }
            activity.showVault();
        } catch (Exception e) {
            controller.showToast(activity.localize("تعذّر استخدام المصادقة الحيوية. استخدم كلمة المرور."));
        }
    }

    @Override
    public final void onAuthenticationError(int code, CharSequence message) {
        controller.cancellationSignal = null;
        // A cancelled prompt needs no message.
        if (code != BiometricPrompt.BIOMETRIC_ERROR_CANCELED && code != BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED
                && code != BiometricPrompt.BIOMETRIC_ERROR_NEGATIVE_BUTTON && message != null) {
            controller.showToast(message.toString());
        }
    }
}
