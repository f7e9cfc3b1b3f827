/*
 * Wraps Android 11 (API level 30) calls so that biometric checks, prompts and key-use
 * authentication all require strong biometrics, next to helpers that query the suggested maximum
 * Binder transaction size and set the light status- and navigation-bar appearance. The methods are
 * static, share no state and can be called in any order.
 */
package unnamed;

import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.IBinder;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.WindowInsetsController;

public abstract class BiometricCompat {

    public static int canAuthenticate(BiometricManager mgr) {
        // Returns the BiometricManager status code, for example BIOMETRIC_SUCCESS when a strong
        // biometric is enrolled and usable.
        return mgr.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);
    }

    public static BiometricPrompt.Builder setAllowedAuthenticators(BiometricPrompt.Builder builder) {
        return builder.setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG);
    }

    // A timeout of 0 requires authentication for every use of the key.
    public static KeyGenParameterSpec.Builder setUserAuthenticationParameters(
            KeyGenParameterSpec.Builder builder) {
        return builder.setUserAuthenticationParameters(0, KeyProperties.AUTH_BIOMETRIC_STRONG);
    }

    public static void querySuggestedMaxIpcSize() {
        IBinder.getSuggestedMaxIpcSizeBytes();
    }

    // Applies the given appearance to the light status bar and light navigation bar flags.
    public static void setSystemBarsAppearance(WindowInsetsController controller, int appearance) {
        // Only the two light-bar bits are touched: passing 0 turns both off, passing the mask
        // itself turns both on.
        controller.setSystemBarsAppearance(appearance,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                        | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
