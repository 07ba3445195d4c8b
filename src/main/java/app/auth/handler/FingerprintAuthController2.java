/*
 * Drives a fingerprint-only authentication session. `initialize` stores the result handler as
 * `cancelHelper` and obtains the fingerprint manager. It also creates a 60 s timeout timer once
 * and a mode-0 `FingerprintAuthCallback`. `restartTimer` starts a request only when none is
 * pending: it sets `authInProgress`, shows the dialog, creates a fresh `CancellationSignal` and
 * calls `authenticate`. `authInProgress` is cleared by `stopAuthentication`, by the callback's
 * `handleLockout` and by an `IllegalStateException` during start. `initialize` must run before
 * `restartTimer`, because the callback that `restartTimer` hands to `authenticate` is created
 * there.
 */
package app.auth.handler;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.util.Log;

import com.samsung.android.bio.fingerprint.SemFingerprintManager;
import com.samsung.android.samsungpassautofill.R;
import com.samsung.android.samsungpassautofill.authentication.AuthActivity;

import app.autofill.util.CommonUtil;
import app.autofill.util.PassController;

public final class FingerprintAuthController2 extends FingerprintAuthController {
    /**
     * Holds a signal while a request started by `restartTimer` is live; `stopAuthentication`
     * cancels it and sets it to null.
     */
    public CancellationSignal cancellationSignal;
    public SemFingerprintManager fingerprintManager;
    public FingerprintAuthCallback authCallback;
    /**
     * Guards against overlapping requests; while it is true, `restartTimer` only logs.
     */
    public boolean authInProgress;

    public FingerprintAuthController2(Context context) {
        super(context);
    }

    @Override
    public final void initialize(Activity activity, AuthBiometricCallback authenticationHandler) {
        this.cancelHelper = authenticationHandler;

        // If this throws, `fingerprintManager` stays null and `restartTimer` then shows the dialog
        // without starting authentication.
        try {
            fingerprintManager = CommonUtil.getFingerprintManager(activity);
        } catch (Exception e) {
            Log.e("[SPAF]SemFPOnly", "initializeAuthenticators() " + e.toString());
        }

        Log.i("[SPAF]AuthCtrlFPOnly", "onTimeoutTimer");
        // A repeated `initialize` keeps the existing timer instead of creating another.
        if (timer == null) {
            Log.i("[SPAF]AuthCtrlFPOnly", "mCloseTimeoutTimer");
            timer = new AuthTimeoutTimer(this, 60000, 60000, 1);
        }

        this.authCallback = new FingerprintAuthCallback(this, 0);
    }

    @Override
    public final void stopAuthentication() {
        try {
            if (this.authInProgress) {
                this.authInProgress = false;
            }

            if (this.cancellationSignal != null) {
                this.cancellationSignal.cancel();
                this.cancellationSignal = null;
            }
        } catch (IllegalStateException err) {
            Log.i("[SPAF]SemFPOnly", err.getMessage());
        }
    }

    @Override
    public final void restartTimer(boolean isPassKey) {
        // The superclass step runs even when a previous request is still pending.
        super.restartTimer(isPassKey);

        if (authInProgress) {
            Log.i("[SPAF]SemFPOnly", "The previous request is remained. Please finished or cancel first");
        } else {
            try {
                authInProgress = true;
                dialogFragment.showDialogView();

                if (fingerprintManager != null) {
                    Bundle privilegedBundle;
                    // Only for a side sensor outside desktop mode, it passes both colors as '#'
                    // plus the hex of the ARGB int, together with `sem_privileged_attr` 48. For
                    // example, 0xFF3E91FF becomes "#ff3e91ff". Otherwise null is passed.
                    if (CommonUtil.isSideSensor() && !CommonUtil.isDesktopModeActive((Context) context)) {
                        privilegedBundle = new Bundle();
                        String iconColorName = '#' + Integer.toHexString(androidx.core.content.ContextCompat.getColor((Context) context, R.color.fingerprint_icon_color));
                        String containerColorName = '#' + Integer.toHexString(androidx.core.content.ContextCompat.getColor((Context) context, R.color.fingerprint_container_color));

                        privilegedBundle.putString("EXTRA_KEY_ICON_COLOR", iconColorName);
                        privilegedBundle.putString("EXTRA_KEY_ICON_CONTAINER_COLOR", containerColorName);

                        privilegedBundle.putInt("sem_privileged_attr", 48);
                    } else {
                        privilegedBundle = null;
                    }

                    cancellationSignal = new CancellationSignal();
                    Log.i("[SPAF]SemFPOnly", "auth for Passkey : " + isPassKey);
                    // A nonce key is generated only for non-passkey requests, and always before
                    // `authenticate` is called.
                    if (!isPassKey)
                        PassController.getInstance((AuthActivity) activity).generateNonceKey("Fingerprint");
                    fingerprintManager.authenticate(null, cancellationSignal, this.authCallback, null, CommonUtil.getCurrentUserId(), privilegedBundle);
                }
                Log.i("[SPAF]SemFPOnly", "Please identify finger to verify you");

            } catch (IllegalStateException e) {
                // Resetting the flag lets the next `restartTimer` call try again.
                authInProgress = false;
                Log.e("[SPAF]SemFPOnly", "Exception: " + e);

            }
        }
    }
}
