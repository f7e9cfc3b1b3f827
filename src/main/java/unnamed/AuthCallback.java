package unnamed;

import android.hardware.biometrics.BiometricPrompt;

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
        // TODO(#10)
    }

    @Override
    public final void onAuthenticationError(int code, CharSequence message) {
        // TODO(#10)
    }
}
