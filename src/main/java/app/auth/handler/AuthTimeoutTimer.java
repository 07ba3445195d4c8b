/*
 * A countdown timer whose behavior is chosen by the type given to its constructor. Type 0 drives a
 * lockout dialog owned by a LockOutUtils target: each tick rewrites its status text with the
 * seconds left, and finishing closes that dialog and any retry dialog before authentication
 * restarts on the AuthActivity. Every other type treats the target as a FingerprintAuthController,
 * logging each tick and, on finish, reporting the failure and showing a timeout error. The
 * target's class must match the type or the casts throw.
 */
package app.auth.handler;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.util.Log;

import com.samsung.android.samsungpassautofill.R;
import com.samsung.android.samsungpassautofill.authentication.AuthActivity;

import contract.IntentLaunchContract;

import java.util.concurrent.TimeUnit;

public final class AuthTimeoutTimer extends CountDownTimer {
    /**
     * Selects the branch in onTick and onFinish: 0 is the lockout countdown, and any other value
     * is the fingerprint timeout.
     */
    public final int type;
    /**
     * Cast to LockOutUtils for type 0 and to FingerprintAuthController otherwise; a mismatch
     * throws ClassCastException at the first tick or at finish.
     */
    public final Object target;

    /**
     * j is the total countdown length and j2 the tick interval, both in milliseconds, passed
     * unchanged to CountDownTimer.
     */
    public AuthTimeoutTimer(Object target, long j, long j2, int type) {
        super(j, j2);
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onFinish() {
        switch (this.type) {
            case 0:
                LockOutUtils lockOutUtils = (LockOutUtils) this.target;
                Dialog dialog = lockOutUtils.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                    // Nulling the field lets later ticks and other code see that no lockout dialog
                    // is open.
                    lockOutUtils.dialog = null;
                }
                IntentLaunchContract resultExtra = lockOutUtils.callback;
                if (resultExtra != null) {
                    // Any retry dialog on the activity is closed and cleared before
                    // startAuthentication runs.
                    Dialog retryDialog = ((AuthActivity) resultExtra.activity).retryDialog;
                    if (retryDialog != null) {
                        retryDialog.dismiss();
                        ((AuthActivity) resultExtra.activity).retryDialog = null;
                    }
                    ((AuthActivity) resultExtra.activity).startAuthentication();
                    return;
                }
                return;
            default:
                Log.i("[SPAF]AuthCtrlFPOnly", "fingerprint authentication timeout");
                FingerprintAuthController fingerprintAuthController = (FingerprintAuthController) this.target;
                // showTimeoutError returns at once if the fragment's views are not yet inflated,
                // but the failure is still reported.
                fingerprintAuthController.cancelHelper.onAuthFailed();
                fingerprintAuthController.dialogFragment.showTimeoutError();
                return;
        }
    }

    @Override
    public final void onTick(long j) {
        switch (this.type) {
            case 0:
                // toSeconds truncates, e.g. 4,900 ms remaining gives 4.
                int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(j);
                LockOutUtils lockOutUtils = (LockOutUtils) this.target;
                Dialog dialog = lockOutUtils.dialog;
                // Ticks that arrive while the dialog is null or hidden change nothing.
                if (dialog != null && dialog.isShowing()) {
                    String str = lockOutUtils.noMatchType;
                    // Only the exact value "Fingerprint" picks the fingerprint string; null or any
                    // other value picks the biometric one. Both are formatted with a fixed 5 and
                    // the seconds left.
                    if ("Fingerprint".equals(str)) {
                        lockOutUtils.statusText.setText(String.format(lockOutUtils.appContext.getResources().getString(R.string.auth_attempts_try_again), new Object[]{Integer.valueOf(5), Integer.valueOf(seconds)}));
                        return;
                    } else {
                        lockOutUtils.statusText.setText(String.format(lockOutUtils.appContext.getResources().getString(R.string.bio_auth_attempts_try_again), new Object[]{Integer.valueOf(5), Integer.valueOf(seconds)}));
                        return;
                    }
                } else {
                    return;
                }
            default:
                Log.i("[SPAF]AuthCtrlFPOnly", "onTick");
                return;
        }
    }
}
