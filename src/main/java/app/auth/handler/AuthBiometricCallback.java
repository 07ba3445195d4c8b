package app.auth.handler;

import android.app.assist.AssistStructure;
import android.content.Intent;
import android.util.Log;
import android.view.autofill.AutofillManager;

import androidx.emoji2.text.o_2;
import app.autofill.util.IrisAuthResult;
import app.autofill.util.PassController;
import com.samsung.android.biometrics.SemBiometricsManager;
import com.samsung.android.samsungpassautofill.authentication.AuthActivity;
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

    public final void onAuthSucceeded(final IrisAuthResult irisResult,
                                      final SemBiometricsManager.AuthenticationResult result) {
        Log.i("[SPAF]AuthActivity", "onAuthenticationSucceeded");

        final AuthActivity activity = this.activity;

        SecurityUtils.allowProcessing(activity.getApplicationContext());

        activity.markActivityHidden();

        AssistStructure assistStructure = null;
        final PassController passController = activity.passController;
        // An iris result's token takes priority, then the biometrics FIDO data. Without either,
        // the type is Fingerprint and no token is set.
        if (irisResult != null) {
            passController.setAuthType("Iris");
            passController.setAuthToken(irisResult.getToken());
        } else if (result != null) {
            // If reading the crypto object throws, the error is logged and the flow continues
            // without a token.
            try {
                passController.setAuthType("Iris");
                passController.setAuthToken(result.getCryptoObject().getFidoResultData());
            } catch (final RuntimeException e) {
                Log.e("[SPAF]AuthActivity", "Cannot get biometrics token: " + e.toString());
            }
        } else {
            passController.setAuthType("Fingerprint");
        }

        // A successful authentication clears the lockout state.
        LockOutUtils.getInstance(activity.getActivityRef()).reset();
        // Get assist structure.
        final Intent intent = activity.getIntent();
        assistStructure =
                intent.getParcelableExtra(AutofillManager.EXTRA_ASSIST_STRUCTURE);

        // The assist structure is parsed only outside the credential manager flow. On
        // NullPointerException or SecurityException the result is cleared and the activity closes.
        if (!activity.isCredentialManager()) {
            final o_2 structureReader = new o_2(assistStructure);
            try {
                structureReader.d();
            } catch (final NullPointerException | SecurityException ne) {
                Log.e("[SPAF]AuthActivity", "onAuthSucceeded: " + ne.getMessage());

                activity.clearResultIntent();
                activity.finish();

                return;
            }

            // A new AuthData replaces any earlier one before the structure data is stored.
            activity.setAuthData(new AuthData(0));
            final AuthData authData = activity.getAuthData();
            authData.setStructureData(structureReader.b());
        }
        if (activity.isShowAllItems()) {
            intent.setClass(activity, ShowAllItemListActivity.class);
            // FLAG_ACTIVITY_FORWARD_RESULT makes ShowAllItemListActivity answer this activity's
            // caller directly.
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            activity.startActivity(intent);
        } else if (activity.isCredentialManager()) {
            activity.getUiHandler().sendEmptyMessage(-113);
        } else {
            // Get authData.
            AuthData authData = activity.getAuthData();
            // Set item list.
            authData.setItems(activity.itemLoader.loadItems(authData.getStructureData(), true));
            authData = activity.getAuthData();
            // A null or empty item list sends -112 instead of -111.
            if (authData.getItems() != null && authData.getItems().size() > 0) {
                authData = activity.getAuthData();
                authData.setRequestCode(activity.getRequestCode());
                activity.getUiHandler().sendEmptyMessage(-111);
            } else {
                activity.getUiHandler().sendEmptyMessage(-112);
            }
        }
    }
}
