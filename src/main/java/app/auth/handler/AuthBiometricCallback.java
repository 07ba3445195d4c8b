/*
 * Handles the outcome of biometric authentication for the AuthActivity given at construction. On
 * success it records the authenticator type and token on the activity's PassController and resets
 * the no-match count. Unless the request is a credential-manager one, it then parses the assist
 * structure from the launching intent. Finally it either forwards that intent to the show-all list
 * or posts message -111, -112 or -113 to the activity's UI handler. On failure it only clears the
 * hidden flag.
 */
package app.auth.handler;

import android.app.assist.AssistStructure;
import android.content.Intent;
import android.util.Log;
import android.view.autofill.AutofillManager;

import androidx.emoji2.text.AutofillStructureParser;
import app.autofill.util.IrisAuthResult;
import app.autofill.util.PassController;
import com.samsung.android.biometrics.SemBiometricsManager;
import com.samsung.android.samsungpassautofill.authentication.AuthActivity;
import com.samsung.android.samsungpassautofill.model.AutofillFieldMetadataCollection;
import com.samsung.android.samsungpassautofill.viewaccounts.view.ShowAllItemListActivity;
import security.SecurityUtils;
import ui.compat.AuthData;

public final class AuthBiometricCallback {

    public final AuthActivity activity;

    public AuthBiometricCallback(final AuthActivity activity) {
        this.activity = activity;
    }

    public final void onAuthFailed() {
        Log.i("[SPAF]AuthActivity", "onAuthenticationFailed");
        // Reset status flag.
        activity.isActivityHidden = false;
    }

    /**
     * The type is chosen by which argument is non-null: an iris result wins over a biometrics
     * result, and both set "Iris". When both are null the type becomes "Fingerprint" and no token
     * is set.
     */
    public final void onAuthSucceeded(final IrisAuthResult irisResult,
                                      final SemBiometricsManager.AuthenticationResult result) {
        Log.i("[SPAF]AuthActivity", "onAuthenticationSucceeded");

        final AuthActivity activity = this.activity;

        SecurityUtils.allowProcessing(activity.getApplicationContext());

        AuthActivity.markActivityHidden(activity);

        AssistStructure assistStructure = null;
        final PassController passController = activity.passController;
        if (irisResult != null) {
            passController.setAuthType("Iris");
            passController.setAuthToken(irisResult.getToken());
        } else if (result != null) {
            // A failure while reading the FIDO data is logged and swallowed. The flow then
            // continues with the type set but no token.
            try {
                passController.setAuthType("Iris");
                passController.setAuthToken(result.getCryptoObject().getFidoResultData());
            } catch (final RuntimeException e) {
                Log.e("[SPAF]AuthActivity", "Cannot get biometrics token: " + e.toString());
            }
        } else {
            passController.setAuthType("Fingerprint");
        }

        LockOutUtils.getInstance(AuthActivity.getActivityRef(activity)).resetNoMatchCount2();
        // Get assist structure.
        final Intent intent = activity.getIntent();
        assistStructure =
                intent.getParcelableExtra(AutofillManager.EXTRA_ASSIST_STRUCTURE);

        if (!AuthActivity.isCredentialManagerAuth(activity)) {
            final AutofillStructureParser structureReader = new AutofillStructureParser(assistStructure);
            // If parsing throws, the result intent is cleared and the activity finishes before any
            // AuthData exists, so no UI message is sent.
            try {
                structureReader.d();
            } catch (final NullPointerException | SecurityException ne) {
                Log.e("[SPAF]AuthActivity", "onAuthSucceeded: " + ne.getMessage());

                AuthActivity.clearResultIntent(activity);
                activity.finish();

                return;
            }

            // A fresh AuthData replaces any earlier one. Its metadata is the parser's field f,
            // which the dataset lookup below casts to AutofillFieldMetadataCollection.
            AuthActivity.setAuthData(activity, new AuthData(0));
            final AuthData authData = AuthActivity.getAuthData(activity);
            authData.metadata = structureReader.f;
        }
        // Show-all is tested first, so it wins over the credential-manager branch.
        // FLAG_ACTIVITY_FORWARD_RESULT passes the new activity's result back to this activity's
        // caller.
        if (AuthActivity.isShowAllItems(activity)) {
            intent.setClass(activity, ShowAllItemListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            activity.startActivity(intent);
        } else if (AuthActivity.isCredentialManagerAuth(activity)) {
            AuthActivity.getUiHandler(activity).sendEmptyMessage(-113);
        } else {
            // Get authData.
            AuthData authData = AuthActivity.getAuthData(activity);
            // Set item list.
            authData.datasets = activity.itemLoader.getAutofillDataMap((AutofillFieldMetadataCollection) authData.metadata, true);
            authData = AuthActivity.getAuthData(activity);
            // A non-empty map stores the request code as the selected key and sends -111. A null
            // or empty map sends -112.
            if (authData.datasets != null && authData.datasets.size() > 0) {
                authData = AuthActivity.getAuthData(activity);
                authData.selectedKey = AuthActivity.getRequestCode(activity);
                AuthActivity.getUiHandler(activity).sendEmptyMessage(-111);
            } else {
                AuthActivity.getUiHandler(activity).sendEmptyMessage(-112);
            }
        }
    }
}
