/*
 * Abstract fingerprint AuthController that owns the prompt fragment, the timeout timer and the
 * callback the timer reports failure to. Starting authentication posts a CheckAllRunnable to the
 * activity's UI thread, then restarts the timeout countdown.
 */
package app.auth.handler;

import android.content.Context;

import com.samsung.android.samsungpassautofill.authentication.AuthActivity;

import ui.compat.AuthController;

public abstract class FingerprintAuthController extends AuthController {

    public FingerprintFragment dialogFragment;
    public AuthTimeoutTimer timer;
    public AuthBiometricCallback cancelHelper;

    public FingerprintAuthController(Context context) {
        super(context);
    }

    @Override
    public final void showGuide() {
    }

    /**
     * The flag is ignored. With no timer nothing happens; otherwise the countdown is cancelled and
     * starts again from its full length.
     */
    public void restartTimer(boolean z) {
        AuthTimeoutTimer authTimeoutTimer = this.timer;
        if (authTimeoutTimer != null) {
            authTimeoutTimer.cancel();
            this.timer.start();
        }
    }

    @Override
    public final void startAuthentication(boolean isDismissed) {
        ((AuthActivity) this.activity).runOnUiThread(new CheckAllRunnable(0, this, isDismissed));
        // Runs on the calling thread right after posting, so the timer may restart before the
        // runnable executes.
        restartTimer(isDismissed);
    }
}
