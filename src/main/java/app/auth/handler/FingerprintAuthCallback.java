/*
 * Receives fingerprint authentication results and routes each one by `mode`. Mode 0 casts
 * `controller` to `FingerprintAuthController2` and drives its dialog fragment, `cancelHelper` and
 * timer. Any other mode casts it to `BioAuthenticator` and updates the `AuthActivity` retry UI and
 * `authCallback`. Lockout state is shared through the `LockOutUtils` singleton: some error codes
 * change the stored count, and `handleLockout` reads `getLockoutUntil` to choose between hiding
 * the dialog for a lockout and showing it again. The controller's runtime type must match the
 * mode, or the casts throw `ClassCastException`.
 */
package app.auth.handler;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.bio.fingerprint.SemFingerprintManager;
import com.samsung.android.samsungpassautofill.R;
import com.samsung.android.samsungpassautofill.authentication.AuthActivity;

import analytics.AnalyticsLogger;
import app.inject.AppContextHolder;
import app.support.text.SharedHelpers;
import ui.compat.AuthController;

import java.lang.ref.WeakReference;

public final class FingerprintAuthCallback extends SemFingerprintManager.AuthenticationCallback {
    /**
     * Selects the branch in every callback: 0 expects a `FingerprintAuthController2`, and any
     * other value expects a `BioAuthenticator`.
     */
    public final int mode;
    public final AuthController controller;

    public FingerprintAuthCallback(AuthController controller, int mode) {
        super();
        this.mode = mode;
        this.controller = controller;
    }

    /**
     * Clears `authInProgress` first so that a later `restartTimer` call can start a new request.
     * With an active lockout it hides both the dialog layout and the alert window and cancels the
     * timeout timer before passing the end time on. With no lockout it only shows the dialog again
     * for another try.
     */
    public final void handleLockout() {
        FingerprintAuthController2 co = (FingerprintAuthController2) controller;
        co.authInProgress = false;

        // Any value above 0 is an end time on the `SystemClock.elapsedRealtime` scale that lies in
        // the accepted window. For example, the fifth no-match at elapsed time 100000 gives
        // 130000.
        long lockoutUntil = LockOutUtils.getInstance((Context) co.context).getLockoutUntil();
        if (lockoutUntil > 0) {
            FingerprintFragment fragment = co.dialogFragment;
            if (fragment.dialogLayout != null) {
                fragment.dialogLayout.setVisibility(View.GONE);
            }
            if (fragment.alertDialog != null && fragment.alertDialog.getWindow() != null) {
                fragment.alertDialog.getWindow().getDecorView().setVisibility(View.GONE);
            }
            if (co.timer != null) {
                co.timer.cancel();
            }
            // Runs `handleNoMatchLockout` on the main thread 200 ms after the hide. The runnable
            // carries `lockoutUntil`, an end time rather than a duration.
            new Handler(Looper.getMainLooper()).postDelayed(new LockoutDelayRunnable(this, lockoutUntil), 200L);
        }
        else {
            co.dialogFragment.showDialogView();
        }
    }

    @Override
    public final void onAuthenticationError(int errMsgId, CharSequence errString) {
        // In the mode 0 block every inner case returns, so control never falls into the default
        // branch.
        switch (mode) {
            case 0: {
                FingerprintAuthController2 co;
                Log.d("[SPAF]SemFPOnly", "onAuthenticationError : [" + errMsgId + "] " + errString);

                switch (errMsgId) {
                    // Codes 1 and 2 only report failure to `cancelHelper`; the dialog is left as
                    // it is.
                    case 1:
                    case 2:
                        co = (FingerprintAuthController2) controller;
                        co.cancelHelper.onAuthFailed();
                        return;
                    case 5:
                    case 8:
                    case 10:
                        // Codes 5, 8 and 10 log an analytics event and toast the platform text at
                        // the bottom. They also hide the alert, reschedule the fragment handler's
                        // messages, dismiss the dialog and then report failure.
                        AnalyticsLogger.logEvent("PS0162");

                        FingerprintFragment fragment = ((FingerprintAuthController2) controller).dialogFragment;
                        String errMsg = errString.toString();
                        if (fragment.handler != null) {
                            WeakReference contextRef = AppContextHolder.contextRef;

                            Toast t = Toast.makeText(SharedHelpers.getApplicationContext(), errMsg, Toast.LENGTH_SHORT);
                            t.setGravity(Gravity.BOTTOM, 0, 0);
                            t.show();

                            if (fragment.alertDialog != null) {
                                fragment.alertDialog.hide();
                            }
                            // Drops any queued what=2 message so that only the what=1 message,
                            // sent 2000 ms later, remains from this path.
                            fragment.handler.removeMessages(2);
                            fragment.handler.sendEmptyMessageDelayed(1, 2000L);
                        }

                        // `dismissAllowingStateLoss` lets the dismissal go through even after the
                        // host's state has been saved.
                        if (((FingerprintAuthController2) controller).dialogFragment.isDialogShowing()) {
                            ((FingerprintAuthController2) controller).dialogFragment.dismissAllowingStateLoss();
                        }
                        co = (FingerprintAuthController2) controller;
                        co.cancelHelper.onAuthFailed();
                        return;
                    case 1001:
                        co = (FingerprintAuthController2) controller;
                        co.cancelHelper.onAuthFailed();
                        return;
                    // Code 3 reports failure and then shows the timeout error inside the dialog.
                    case 3:
                        co = (FingerprintAuthController2) controller;
                        co.cancelHelper.onAuthFailed();
                        ((FingerprintAuthController2) controller).dialogFragment.showTimeoutError();
                        return;
                    // Code 7 forces the count to 5 with a fresh 30 s end time, so the
                    // `handleLockout` call that follows always sees a non-zero value and takes the
                    // lockout route.
                    case 7:
                        ((FingerprintAuthController2) controller).cancelHelper.onAuthFailed();
                        LockOutUtils.getInstance((AuthActivity) ((FingerprintAuthController2) controller).activity).setNoMatchCount2();
                        handleLockout();
                        return;
                    case 9:
                        // Code 9 does not report failure. It opens the keyguard's credential
                        // confirmation screen with an empty title and the unlock text, and returns
                        // quietly if the service or the intent is null.
                        KeyguardManager km = (KeyguardManager) ((AuthActivity) ((FingerprintAuthController2) controller).activity).getSystemService(Context.KEYGUARD_SERVICE);
                        if (km == null) {
                            return;
                        } else {
                            Intent intent = km.createConfirmDeviceCredentialIntent(
                                    "", (((AuthActivity) ((FingerprintAuthController2) controller).activity).getString(R.string.unlock_secure_lock)));
                            if (intent != null) {
                                ((AuthActivity) ((FingerprintAuthController2) controller).activity).startActivity(intent);
                            }
                            return;
                        }
                    // Any other code is treated like a no-match: it reports failure and shows the
                    // no-match error. `handleLockout` then decides using whatever lockout is
                    // already stored, because this path never changes the count.
                    default:
                        ((FingerprintAuthController2) controller).cancelHelper.onAuthFailed();
                        ((FingerprintAuthController2) controller).dialogFragment.showNoMatchError();
                        handleLockout();
                        return;
                }
            }
            default: {
                Log.d("[SPAF]SemMulti", "onAuthenticationError : [" + errMsgId + "] " + errString);

                switch (errMsgId) {
                    // Codes 1, 2 and 1001 add a "Fingerprint" no-match. When that makes the count
                    // a multiple of five, the new end time is non-zero and the fixed no-match
                    // string replaces the platform text. Example: the fourth failure shows the
                    // platform text, and the fifth shows the fixed string.
                    case 1:
                    case 2:
                    case 1001:
                        LockOutUtils.getInstance((Context) ((BioAuthenticator) controller).context).increaseNoMatchCount2("Fingerprint");

                        long lockoutUntil = LockOutUtils.getInstance((Context) ((BioAuthenticator) controller).context).getLockoutUntil();
                        if (lockoutUntil > 0) {
                            ((AuthActivity) ((BioAuthenticator) controller).activity).showRetryAuth(((Context) controller.context).getResources().getString(R.string.auth_fingerprint_no_match));
                        } else {
                            ((AuthActivity) ((BioAuthenticator) controller).activity).showRetryAuth(errString);
                        }
                        return;
                    // Codes 5 and 10 only log the event; no retry prompt appears.
                    case 5:
                        AnalyticsLogger.logEvent("PS0162");
                        return;
                    // Codes 7 and 9 force the count to 5 and hand the resulting end time to the
                    // activity's lockout handling, with no retry prompt.
                    case 7:
                    case 9:
                        LockOutUtils.getInstance((AuthActivity) ((BioAuthenticator) controller).activity).setNoMatchCount2();
                        lockoutUntil = LockOutUtils.getInstance((Context) ((BioAuthenticator) controller).context).getLockoutUntil();
                        if (lockoutUntil > 0) {
                            ((AuthActivity) ((BioAuthenticator) controller).activity).handleNoMatchLockout(lockoutUntil);
                        }
                        return;
                    case 10:
                        AnalyticsLogger.logEvent("PS0162");
                        return;
                }
                ((AuthActivity) ((BioAuthenticator) controller).activity).showRetryAuth(errString);
                return;
            }
        }
    }

    @Override
    public final void onAuthenticationFailed() {
        // Neither branch changes the stored count. Mode 0 shows the no-match error and lets
        // `handleLockout` read any existing lockout. Other modes show the fixed retry text and
        // notify `authCallback`.
        switch (mode) {
            case 0:
                Log.d("[SPAF]SemFPOnly", "onAuthenticationFailed : No match");
                ((FingerprintAuthController2) controller).cancelHelper.onAuthFailed();
                ((FingerprintAuthController2) controller).dialogFragment.showNoMatchError();
                handleLockout();
                return;
            default:
                Log.d("[SPAF]SemMulti", "onAuthenticationFailed : No match");
                ((AuthActivity) ((BioAuthenticator) controller).activity).showRetryAuth(((Context) controller.context).getResources().getString(R.string.auth_fingerprint_no_match));

                ((BioAuthenticator) controller).authCallback.onAuthFailed();
        }
    }


    @Override
    public final void onAuthenticationHelp(int i, CharSequence charSequence) {
        // Mode 0 picks an icon per code: 3 is wipe, 1, 4 and 5 are move, and 6 is no-match. The
        // icon swap is skipped when `isDexMode` is set, and then the help text is shown. Codes
        // without a case are ignored.
        switch (mode) {
            case 0:
                Log.d("[SPAF]SemFPOnly", "onAuthenticationHelp : [" + i + "] " + charSequence);

                FingerprintFragment fragment;
                String helpMsg;
                switch (i) {
                    case 3:
                        fragment = ((FingerprintAuthController2) controller).dialogFragment;
                        helpMsg = charSequence.toString();
                        // A null icon makes the method return before the text is shown as well.
                        if (fragment.fingerprintIcon == null) {
                            return;
                        }
                        if (!fragment.isDexMode) {
                            fragment.fingerprintIcon.setImageResource(R.drawable.ic_error_wipe_small);
                            fragment.setIconTinted(false);
                        }
                        fragment.showError2(helpMsg);
                        return;
                    case 1:
                    case 4:
                    case 5:
                        fragment = ((FingerprintAuthController2) controller).dialogFragment;
                        helpMsg = charSequence.toString();
                        if (fragment.fingerprintIcon == null) {
                            return;
                        }
                        if (!fragment.isDexMode) {
                            fragment.fingerprintIcon.setImageResource(R.drawable.ic_error_move_small);
                            fragment.setIconTinted(false);
                        }
                        fragment.showError2(helpMsg);
                        return;
                    case 6:
                        fragment = ((FingerprintAuthController2) controller).dialogFragment;
                        helpMsg = charSequence.toString();
                        if (fragment.fingerprintIcon == null) {
                            return;
                        }
                        if (!fragment.isDexMode) {
                            fragment.fingerprintIcon.setImageResource(R.drawable.ic_error_no_match_small);
                            fragment.setIconTinted(false);
                        }
                        fragment.showError2(helpMsg);
                        return;
                    default:
                        return;
                }
            default:
                Log.d("[SPAF]SemMulti", "onAuthenticationHelp : [" + i + "] " + charSequence);

                // Codes 0, 1, 3, 4 and 5 write the text into `bio_guide`, looking inside
                // `dexDialog` when `isDexMode` is set. They then queue what=10 on the controller's
                // handler 1200 ms later.
                switch (i) {
                    case 0:
                    case 1:
                    case 3:
                    case 4:
                    case 5:
                        AuthActivity activity = (AuthActivity) ((BioAuthenticator) controller).activity;
                        TextView errMsgView = null;
                        if (activity.isDexMode) {
                            errMsgView = (TextView) activity.dexDialog.findViewById(R.id.bio_guide);
                        } else {
                            errMsgView = (TextView) activity.findViewById(R.id.bio_guide);
                        }
                        errMsgView.setText(charSequence);
                        ((BioAuthenticator) controller).handler.sendEmptyMessageDelayed(10, 1200L);
                        return;
                    default:
                        return;
                }
        }
    }

    @Override
    public final void onAuthenticationSucceeded(SemFingerprintManager.AuthenticationResult authenticationResult) {
        switch (mode) {
            case 0: {
                Log.d("[SPAF]SemFPOnly", "onAuthenticationSucceeded");

                // Mode 0 hides the dialog and cancels the timer created in `initialize`, then
                // reports success with null arguments. `handleLockout` runs last and clears
                // `authInProgress`.
                Dialog dialog = ((FingerprintAuthController2) controller).dialogFragment.alertDialog;
                if (dialog != null) {
                    dialog.hide();
                }

                if (((FingerprintAuthController2) controller).timer != null) {
                    ((FingerprintAuthController2) controller).timer.cancel();
                }
                ((FingerprintAuthController2) controller).cancelHelper.onAuthSucceeded(null, null);
                handleLockout();
                return;
            }
            default: {
                // Authentication is stopped before success is reported, so no further results
                // arrive on this request.
                Log.d("[SPAF]SemMulti", "onAuthenticationSucceeded");

                ((BioAuthenticator) controller).stopAuthentication();

                ((BioAuthenticator) controller).authCallback.onAuthSucceeded(null, null);
            }
        }
    }
}
