/*
 * Receives activity results for the passkey retrieval screen and moves its flow forward, with kind
 * choosing the stage. Kind 0 handles the sign-in result and continues into processGetRequest
 * unless it was cancelled. Kind 1 handles the pre-stage result and, on success, initializes the
 * pass controller with a PasskeySetupCallback of kind 1, which launches user authentication. Kind
 * 2 handles that authentication result and, on success, asks the FIDO2 client for a signing
 * pending intent. Any other kind turns a signed assertion into a credential response. Branches
 * that do not hand off to another step set the activity's result and finish it.
 */
package app.passkey.callback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.samsung.android.authfw.domain.common.shared.message.MessageUtil;
import com.samsung.android.authfw.domain.fido2.shared.dictionary.AuthenticatorAssertionResponse;
import com.samsung.android.authfw.sdk.fido2.api.Fido2;
import com.samsung.android.samsungpassautofill.passkey.GetPasskeyActivity;

import java.util.Optional;

import org.json.JSONObject;

import app.passkey.util.PasskeyUtil;
import credential.PublicKeyCredential;
import app.credentials.CredentialPayload;
import result.ResultExtra;
import app.autofill.util.PassController;

public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    // Selects which of the activity's result callbacks this instance handles.
    public final int kind;
    /**
     * The activity whose launchers, request builder, pass controller and caller package the
     * branches use, and which each terminal branch finishes.
     */
    public final GetPasskeyActivity activity;

    public ActivityResultHandler(GetPasskeyActivity getPasskeyActivity, int kind) {
        this.kind = kind;
        this.activity = getPasskeyActivity;
    }

    /**
     * Dispatches on kind. Checked exceptions from the FIDO2 get() call, JSON building or provider
     * calls leave through the outer catch and are rethrown unchecked.
     */
    @Override
    public final void onActivityResult(ActivityResult obj) {
        try {
            // message and errorMessage stay null unless the default branch reads them from the
            // result intent, and a null value sends that branch down its failure paths.
            String message = null;
            String tag = "[SPAF]GetPasskeyActivity";

            String errorMessage = null;
            switch (this.kind) {
                case 0:
                    ActivityResult signInResult = (ActivityResult) obj;
                    Log.i(tag, "signinActivityForResult: requestCode " + signInResult);
                    int resultCode = signInResult.getResultCode();
                    // Only an explicit cancel finishes here; any other result code proceeds to
                    // processGetRequest.
                    if (resultCode == Activity.RESULT_CANCELED) {
                        this.activity.setResult(Activity.RESULT_CANCELED);
                        this.activity.finish();
                    } else {
                        Log.i(tag, "proceedCreatePasskey " + resultCode);
                        this.activity.processGetRequest();
                    }
                    return;
                case 1:
                    ActivityResult preStageResult = (ActivityResult) obj;
                    Intent intent = preStageResult.getData();
                    // An error string from the pre-stage wins over the pre-stage flag: it goes to
                    // handleErrorResponse before the activity is cancelled.
                    String error = intent != null ? intent.getStringExtra("FIDO2_KEY_ERROR_EXTRA") : null;
                    if (error != null) {
                        this.activity.handleErrorResponse(error);
                        this.activity.setResult(Activity.RESULT_CANCELED);
                        this.activity.finish();
                    } else {
                        Intent intent2 = preStageResult.getData();
                        // A missing intent and a missing or false flag both fall to the PRE
                        // Operation ERROR branch, so the re-read below yields true whenever this
                        // branch is taken.
                        if (intent2 != null && intent2.getBooleanExtra("FIDO2_KEY_RESULT_PRE_STAGE", false)) {
                            Intent intent3 = preStageResult.getData();
                            boolean preStageSuccess = intent3 != null ? intent3.getBooleanExtra("FIDO2_KEY_RESULT_PRE_STAGE", false) : false;
                            Log.d(tag, "PRE Operation result is " + preStageSuccess);
                            if (preStageSuccess) {
                                PassController basePassController = this.activity.sPassController;
                                // The callback's onSuccess for kind 1 launches the authentication
                                // activity, and its onFailure cancels and finishes this activity.
                                basePassController.initializePass(new PasskeySetupCallback(this.activity, 1));
                            } else {
                                this.activity.setResult(Activity.RESULT_CANCELED);
                                this.activity.finish();
                            }
                        } else {
                            Log.e(tag, "PRE Operation ERROR");
                            this.activity.setResult(Activity.RESULT_CANCELED);
                            this.activity.finish();
                        }
                    }
                    return;
                case 2:
                    ActivityResult authResult = (ActivityResult) obj;
                    if (authResult.getResultCode() == -1) {
                        // Builds request options from the activity's builder and takes the result
                        // of get() on the FIDO2 client's stage-1 signing call, an Optional holding
                        // the pending intent.
                        Optional signIntent = (Optional) Fido2.Companion.getFido2ApiClient(this.activity).getSignPendingIntentWithStage(this.activity.requestOptionsBuilder.build(), 1).get();
                        if (signIntent != null && signIntent.isPresent()) {
                            // This runs only when the sign intent is present. An empty result
                            // cancels and finishes the activity.
                            signIntent.ifPresent(new ConsumerAdapter(2, new SignPendingIntentAction(0, this.activity)));
                        } else {
                            this.activity.setResult(Activity.RESULT_CANCELED);
                            this.activity.finish();
                        }
                    } else {
                        // Unsuccessful authentication is recorded with the passkey provider as
                        // passkeyAuthFail, together with the caller's package name, before
                        // cancelling.
                        Bundle failBundle = new Bundle();
                        failBundle.putString("package_name", this.activity.callerPackage);
                        this.activity.getContentResolver().call(Uri.parse("content://com.samsung.android.dorronia.passkey"), "addHistoryRecord", "passkeyAuthFail", failBundle);
                        this.activity.setResult(Activity.RESULT_CANCELED);
                        this.activity.finish();
                    }
                    return;
                default:
                    // Handles every remaining kind, where the result intent carries either an
                    // error string or a JSON assertion message.
                    ActivityResult signResult = (ActivityResult) obj;
                    Intent intent4 = signResult.getData();
                    if (intent4 != null) {
                        errorMessage = intent4.getStringExtra("FIDO2_KEY_ERROR_EXTRA");
                    }
                    if (errorMessage != null) {
                        this.activity.handleErrorResponse(errorMessage);
                        this.activity.setResult(Activity.RESULT_CANCELED);
                        this.activity.finish();
                    } else {
                        Intent intent5 = signResult.getData();
                        if (intent5 != null) {
                            message = intent5.getStringExtra("message");
                        }
                        String username = this.activity.getIntent().getStringExtra("username");
                        // The username extra is put on the activity intent before the signing
                        // intent is launched. Without it or the message, the request is cancelled.
                        if (message == null || username == null) {
                            Log.e(tag, "getPasskeyActivityForResult exception");
                            this.activity.setResult(Activity.RESULT_CANCELED);
                            this.activity.finish();
                        } else {
                            // Parses the JSON message into an AuthenticatorAssertionResponse,
                            // whose byte fields are encoded below.
                            AuthenticatorAssertionResponse authenticatorAssertionResponse = (AuthenticatorAssertionResponse) MessageUtil.fromJson(message, AuthenticatorAssertionResponse.class).get();
                            byte[] credentialId = authenticatorAssertionResponse.getCredentialId();
                            // Each binary field is Base64-encoded with the same flags, so all JSON
                            // fields share one encoding.
                            String clientDataJson = Base64.encodeToString(authenticatorAssertionResponse.getClientDataJSON(), 11);
                            String authenticatorData = Base64.encodeToString(authenticatorAssertionResponse.getAuthenticatorData(), 11);
                            String signature = Base64.encodeToString(authenticatorAssertionResponse.getSignature(), 11);
                            JSONObject responseJson = new JSONObject();
                            responseJson.put("clientDataJSON", clientDataJson);
                            responseJson.put("authenticatorData", authenticatorData);
                            // userHandle is optional in an assertion, so the key is left out
                            // rather than written as null.
                            if (authenticatorAssertionResponse.getUserHandle() != null) {
                                responseJson.put("userHandle", Base64.encodeToString(authenticatorAssertionResponse.getUserHandle(), 11));
                            }
                            responseJson.put("signature", signature);
                            // The credential carries the raw id and its Base64URL form from
                            // PasskeyUtil, alongside the response JSON.
                            PublicKeyCredential assertionCredential = new PublicKeyCredential(credentialId, responseJson, PasskeyUtil.encodeBase64Url(credentialId));
                            Intent intent6 = new Intent();
                            CredentialPayload credential = new CredentialPayload(assertionCredential.toJson());
                            Log.d(tag, "credential.json() : " + assertionCredential.toJson());
                            // The credential JSON is wrapped in CredentialPayload and ResultExtra
                            // and stored on a fresh intent, which becomes the RESULT_OK data.
                            PasskeyUtil.setGetCredentialResponse(intent6, new ResultExtra(credential));
                            Bundle successBundle = new Bundle();
                            successBundle.putString("package_name", this.activity.callerPackage);
                            // Success is recorded with the passkey provider as passkeyAuthSuccess,
                            // with the caller package, before the result is returned.
                            this.activity.getContentResolver().call(Uri.parse("content://com.samsung.android.dorronia.passkey"), "addHistoryRecord", "passkeyAuthSuccess", successBundle);
                            this.activity.setResult(Activity.RESULT_OK, intent6);
                            this.activity.finish();
                        }
                    }
                    return;
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw, which ends their control
        // flow.
        throw (T) thrown;
    }
}
