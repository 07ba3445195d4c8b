/*
 * Turns results of the scan started by `IntelligentAuthController` into retry prompts on its
 * `AuthActivity` or a success call to its `authCallback`. Error, failure and success call `super`
 * first, while help only logs. Failures add an "Intelligent" no-match to the shared `LockOutUtils`
 * count. Errors either log an event, show a fixed string or show the platform text.
 */
package app.auth.handler;

import android.content.Context;
import android.util.Log;

import com.samsung.android.biometrics.SemBiometricsManager;
import com.samsung.android.samsungpassautofill.R;
import com.samsung.android.samsungpassautofill.authentication.AuthActivity;

import analytics.AnalyticsLogger;

public final class IntelligentAuthCallback extends SemBiometricsManager.AuthenticationCallback {
    public final IntelligentAuthController controller;

    public IntelligentAuthCallback(IntelligentAuthController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void onAuthenticationError(int errMsgId, CharSequence errString) {
        super.onAuthenticationError(errMsgId, errString);
        Log.d("[SPAF]SemIntelligent", "onAuthenticationError : [" + errMsgId + "] " + errString);

        switch (errMsgId) {
            // Code 5 only logs the analytics event and leaves the screen unchanged.
            case 5:
                AnalyticsLogger.logEvent("PS0162");
                return;
            // Code 11 shows a fixed string resource in place of the platform text.
            case 11:
                ((AuthActivity) controller.activity).showRetryAuth(((Context) controller.context).getResources().getString(R.string.hold_your_phone_farther_away));
                return;
            default:
                ((AuthActivity) controller.activity).showRetryAuth(errString);
        }
    }

    @Override
    public final void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        Log.d("[SPAF]SemIntelligent", "onAuthenticationFailed : No match");

        // This counts the failure, so the fifth one stores a 30 s end time. This callback itself
        // never reads that end time.
        LockOutUtils.getInstance((Context) controller.context).increaseNoMatchCount2("Intelligent");
        ((AuthActivity) controller.activity).showRetryAuth(((Context) controller.context).getResources().getString(R.string.intelligent_no_match_try_again_body));

    }

    @Override
    public final void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        Log.d("[SPAF]SemIntelligent", "onAuthenticationHelp : [" + helpMsgId + "] " + helpString);
    }

    @Override
    public final void onAuthenticationSucceeded(SemBiometricsManager.AuthenticationResult authResult) {
        super.onAuthenticationSucceeded(authResult);
        Log.d("[SPAF]SemIntelligent", "onAuthenticationSucceeded");

        // Unlike the fingerprint paths, which pass null, this forwards the result object as the
        // second argument.
        controller.authCallback.onAuthSucceeded(null, authResult);
    }
}
