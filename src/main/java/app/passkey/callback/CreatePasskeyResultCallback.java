/*
 * Handles the results of the activity launches made during passkey creation, with the type code
 * telling which launch the result belongs to. Each branch either moves CreatePasskeyActivity to
 * its next step (startPasskeyRegistration, Pass initialization, or launching a FIDO2 registration
 * PendingIntent) or sets RESULT_CANCELED and finishes it. Type 0 follows a sign-in, 1 a biometrics
 * registration, 2 a FIDO2 pre-stage operation, 3 a step that must end in RESULT_OK before a staged
 * registration intent is requested, and any other type is handed to
 * CreatePasskeyActivity.onRegisterResult.
 */
package app.passkey.callback;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.res.Resources;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.samsung.android.authfw.domain.fido2.shared.dictionary.PublicKeyCredentialRpEntity;
import com.samsung.android.authfw.sdk.fido2.api.Fido2;
import com.samsung.android.samsungpassautofill.R;
import com.samsung.android.samsungpassautofill.passkey.CreatePasskeyActivity;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import app.autofill.util.PassController;
import app.auth.handler.PassAuthCallback;
import app.passkey.util.PasskeyUtil;
import common.Preconditions2;

public final class CreatePasskeyResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int type;
    public final CreatePasskeyActivity activity;

    public CreatePasskeyResultCallback(CreatePasskeyActivity createPasskeyActivity, int type) {
        this.type = type;
        this.activity = createPasskeyActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult obj) {
        int i = this.type;
        Optional optional = null;
        CreatePasskeyActivity createPasskeyActivity = this.activity;
        switch (i) {
            case 0: {
                ActivityResult result = (ActivityResult) obj;
                int resultCodeNone = CreatePasskeyActivity.RESULT_CODE_NONE;
                Preconditions2.requireNotNullParameter(createPasskeyActivity, "this$0");
                Log.i("[SPAF]CreatePasskeyActivity", "signinActivityForResult: requestCode " + result);
                int resultCode = result.getResultCode();
                // 0 is Activity.RESULT_CANCELED; any other code, including RESULT_OK (-1) and
                // custom codes, continues to registration.
                if (resultCode == 0) {
                    createPasskeyActivity.setResult(Activity.RESULT_CANCELED);
                    createPasskeyActivity.finish();
                    return;
                } else {
                    Log.i("[SPAF]CreatePasskeyActivity", "proceedCreatePasskey " + resultCode);
                    createPasskeyActivity.startPasskeyRegistration();
                    return;
                }
            }
            case 1: {
                ActivityResult result = (ActivityResult) obj;
                int resultCodeNone = CreatePasskeyActivity.RESULT_CODE_NONE;
                Preconditions2.requireNotNullParameter(createPasskeyActivity, "this$0");
                Log.i("[SPAF]CreatePasskeyActivity", "registerBiometricsWalletForResult: " + result);
                PassController passController = createPasskeyActivity.sPassController;
                if (passController == null) {
                    Preconditions2.throwUninitialized("sPassController");
                    throw null;
                }
                // The result code is ignored; only whether Pass reports itself activated
                // afterwards decides between registration and cancelling.
                boolean isBiometricsRegistered = passController.isActivated();
                Log.i("[SPAF]CreatePasskeyActivity", "registerBiometricsWalletForResult " + isBiometricsRegistered);
                if (isBiometricsRegistered) {
                    createPasskeyActivity.startPasskeyRegistration();
                    return;
                } else {
                    createPasskeyActivity.setResult(Activity.RESULT_CANCELED);
                    createPasskeyActivity.finish();
                    return;
                }
            }
            case 2: {
                ActivityResult result = (ActivityResult) obj;
                int resultCodeNone = CreatePasskeyActivity.RESULT_CODE_NONE;
                Preconditions2.requireNotNullParameter(createPasskeyActivity, "this$0");
                // An error extra wins over every other field: the error is shown and a dialog
                // names the relying party, and this branch itself neither finishes the activity
                // nor sets a result.
                String stringExtra = result.getData() != null ? result.getData().getStringExtra("FIDO2_KEY_ERROR_EXTRA") : null;
                if (stringExtra != null) {
                    // showRegistrationError receives the raw error text, while the dialog gets a
                    // localized message with the TYPE_UNKNOWN exception type and false as its last
                    // argument.
                    createPasskeyActivity.showRegistrationError(stringExtra);
                    Resources resources = createPasskeyActivity.getApplicationContext().getResources();
                    Object[] formatArgs = new Object[1];
                    PublicKeyCredentialRpEntity rp = createPasskeyActivity.optionsBuilder.getRp();
                    String rpName;
                    // A missing rp or rp name is formatted as an empty string rather than the text
                    // "null".
                    if (rp == null || (rpName = rp.getName()) == null) {
                        rpName = "";
                    }
                    formatArgs[0] = rpName;
                    String string = resources.getString(R.string.credential_manager_create_failed_msg, formatArgs);
                    Preconditions2.requireNotNullExpression(string, "res.getString(\n         \u2026e ?: \"\"\n                )");
                    PasskeyUtil.showErrorDialog(createPasskeyActivity, string, "android.credentials.CreateCredentialException.TYPE_UNKNOWN", false);
                    return;
                }
                // No data, or a PRE_STAGE flag that is false or absent, counts as a failed
                // pre-stage and cancels.
                if (!(result.getData() != null && result.getData().getBooleanExtra("FIDO2_KEY_RESULT_PRE_STAGE", false))) {
                    Log.e("[SPAF]CreatePasskeyActivity", "PRE Operation ERROR");
                    createPasskeyActivity.setResult(Activity.RESULT_CANCELED);
                    createPasskeyActivity.finish();
                    return;
                }
                boolean booleanExtra = false;
                if (result.getData() != null) {
                    booleanExtra = result.getData().getBooleanExtra("FIDO2_KEY_RESULT_PRE_STAGE", false);
                }
                Log.d("[SPAF]CreatePasskeyActivity", "PRE Operation result is " + booleanExtra);
                if (booleanExtra) {
                    PassController passController = createPasskeyActivity.sPassController;
                    if (passController != null) {
                        // The next step is left to PassAuthCallback with type 1; this branch
                        // returns without setting a result.
                        passController.initializePass(new PassAuthCallback(createPasskeyActivity, 1));
                        return;
                    } else {
                        Preconditions2.throwUninitialized("sPassController");
                        throw null;
                    }
                }
                createPasskeyActivity.setResult(Activity.RESULT_CANCELED);
                createPasskeyActivity.finish();
                return;
            }
            case 3: {
                ActivityResult result = (ActivityResult) obj;
                int resultCodeNone = CreatePasskeyActivity.RESULT_CODE_NONE;
                Preconditions2.requireNotNullParameter(createPasskeyActivity, "this$0");
                // -1 is Activity.RESULT_OK; any other code cancels creation.
                if (result.getResultCode() != -1) {
                    createPasskeyActivity.setResult(Activity.RESULT_CANCELED);
                    createPasskeyActivity.finish();
                    return;
                }
                // The options built from the activity's optionsBuilder are passed with 1 as the
                // stage argument; get() blocks the thread delivering this result until the future
                // completes, and its ExecutionException or InterruptedException is rethrown
                // unchecked.
                CompletableFuture<Optional<PendingIntent>> registerPendingIntentWithStage = Fido2.Companion.getFido2ApiClient(createPasskeyActivity).getRegisterPendingIntentWithStage(createPasskeyActivity.optionsBuilder.build(), 1);
                // A null future leaves optional null, which falls through to cancelling.
                if (registerPendingIntentWithStage != null) {
                    try {
                        optional = registerPendingIntentWithStage.get();
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                }
                if (optional != null && optional.isPresent()) {
                    // PendingIntentLauncher type 0 launches through settingsResultLauncher, so the
                    // intent's result is delivered to that launcher's callback.
                    PendingIntentLauncher pendingIntentLauncher = new PendingIntentLauncher(createPasskeyActivity, 0);
                    // The intent is launched only when the Optional holds a PendingIntent.
                    // Otherwise the activity finishes as cancelled.
                    optional.ifPresent(new ConsumerAdapter(0, pendingIntentLauncher));
                    return;
                }
                createPasskeyActivity.setResult(Activity.RESULT_CANCELED);
                createPasskeyActivity.finish();
                return;
            }
            default:
                // Any type other than 0 to 3 passes the whole result to the activity's static
                // handler.
                CreatePasskeyActivity.onRegisterResult(createPasskeyActivity, (ActivityResult) obj);
                return;
        }
    }

    // Rethrows the throwable as it is, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original checked exception propagates without being declared or wrapped; the
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
