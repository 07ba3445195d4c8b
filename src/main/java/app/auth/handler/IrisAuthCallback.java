/*
 * Passes iris results back to the owning IrisAuthenticator. Errors and no-match results show a
 * retry prompt in AuthActivity, and a no-match also raises the "Iris" no-match count in
 * LockOutUtils. A success wraps the platform result in IrisAuthResult and hands it to the
 * controller's authCallback. Help events are only logged.
 */
package app.auth.handler;

import android.content.Context;
import android.util.Log;

import com.samsung.android.bio.iris.SemIrisManager;
import com.samsung.android.samsungpassautofill.R;
import com.samsung.android.samsungpassautofill.authentication.AuthActivity;

import ui.compat.AuthController;
import app.autofill.util.IrisAuthResult;

public final class IrisAuthCallback extends SemIrisManager.AuthenticationCallback {

    public final IrisAuthenticator controller;

    public IrisAuthCallback(IrisAuthenticator controller) {
        this.controller = controller;
    }

    @Override
    public void onAuthenticationError(final int i, final CharSequence charSequence) {
        super.onAuthenticationError(i, charSequence);
        Log.d("[SPAF]SemIris", "onAuthenticationError : [" + i + "] " + charSequence);
        // Error 123 is shown as a hint to hold the phone farther away
        if (i == 123) {
            // Any other error code shows the platform's own message text.
            AuthController ctrl = controller;
            ((AuthActivity) ctrl.activity).showRetryAuth(((Context) ctrl.context).getResources().getString(R.string.hold_your_phone_farther_away));
        } else {
            ((AuthActivity) controller.activity).showRetryAuth(charSequence);
        }
    }

    @Override // com.samsung.android.bio.iris.SemIrisManager.AuthenticationCallback
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        Log.d("[SPAF]SemIris", "onAuthenticationFailed : No match");
        // The count is raised before the retry prompt is shown, once for each failed match.
        LockOutUtils.getInstance((Context) this.controller.context).increaseNoMatchCount2("Iris");
        AuthController ctrl = controller;
        ((AuthActivity) ctrl.activity).showRetryAuth(((Context) ctrl.context).getResources().getString(R.string.iris_no_match_try_again_body));
    }

    /**
     * Only logged: help events change nothing on screen.
     */
    public void onAuthenticationHelp(final int i, final CharSequence charSequence) {
        Log.d("[SPAF]SemIris", "onAuthenticationHelp : [" + i + "] " + charSequence);
    }

    @Override // com.samsung.android.bio.iris.SemIrisManager.AuthenticationCallback
    public void onAuthenticationSucceeded(final SemIrisManager.AuthenticationResult authenticationResult) {
        super.onAuthenticationSucceeded(authenticationResult);
        Log.d("[SPAF]SemIris", "onAuthenticationSucceeded");
        IrisAuthResult result = new IrisAuthResult(authenticationResult);
        // Relies on IrisAuthenticator.initialize having set authCallback; the second argument is
        // passed as null.
        controller.authCallback.onAuthSucceeded(result, null);
    }
}
