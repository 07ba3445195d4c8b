/*
 * Continues a credential-creation activity once Samsung Pass has initialized. With type 0 the
 * activity is a CreatePasskeyActivity: onSuccess reads the framework CreateCredentialRequest from
 * its intent, stores the request JSON, calling app and client data hash on the activity, and
 * launches the passkey intro. With any other type the activity is a CreatePasswordActivity: the
 * credential id and password are encrypted through its PassController, saved for the calling
 * package, and an OK result is returned. onFailure only logs for either type and leaves the
 * activity running.
 */
package app.passkey.callback;

import android.app.Activity;
import android.content.Intent;
import android.credentials.CreateCredentialResponse;
import android.os.Bundle;
import android.service.credentials.CallingAppInfo;
import android.service.credentials.CreateCredentialRequest;
import android.util.Log;

import androidx.activity.ComponentActivity;

import com.samsung.android.samsungpassautofill.passkey.CreatePasskeyActivity;
import com.samsung.android.samsungpassautofill.passkey.CreatePasswordActivity;

import app.autofill.util.AuthCallback;
import app.autofill.util.PassController;
import common.Preconditions2;

public final class CreateFlowCallback implements AuthCallback {
    public final int type;
    public final ComponentActivity activity;

    /**
     * The type must match the activity's class, because onSuccess casts to CreatePasskeyActivity
     * for 0 and to CreatePasswordActivity otherwise; a mismatch throws ClassCastException.
     */
    public CreateFlowCallback(ComponentActivity componentActivity, int type) {
        this.type = type;
        this.activity = componentActivity;
    }

    @Override // app.autofill.util.AuthCallback
    public final void onSuccess() {
        int i = this.type;
        ComponentActivity componentActivity = this.activity;
        switch (i) {
            case 0: {
                CreatePasskeyActivity createPasskeyActivity = (CreatePasskeyActivity) componentActivity;
                Bundle extras = createPasskeyActivity.getIntent().getExtras();
                CreateCredentialRequest createCredentialRequest = (CreateCredentialRequest) androidx.activity.Api33Impl.h(createPasskeyActivity.getIntent(), CreateCredentialRequest.class);
                // Only logs; a missing calling app with present extras does not stop the flow
                // here.
                if (extras != null && (createCredentialRequest != null ? createCredentialRequest.getCallingAppInfo() : null) == null) {
                    Log.i("[SPAF]CreatePasskeyActivity", "cp null");
                }
                Bundle requestData = createCredentialRequest != null ? createCredentialRequest.getData() : null;
                // String.valueOf turns a missing JSON into the four-letter text "null", so one
                // string check below covers a missing request, missing data and a missing JSON
                // key.
                String valueOf = String.valueOf(requestData != null ? requestData.getString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON") : null);
                createPasskeyActivity.setRequestJsonExtra(valueOf);
                // Example: request data without the JSON key gives "null", so the activity logs
                // and finishes without setting a result.
                if (createCredentialRequest == null || Preconditions2.areEqual(createPasskeyActivity.getRequestJsonExtra(), "null")) {
                    Log.i("[SPAF]CreatePasskeyActivity", "Unexpected request in pending intent");
                    createPasskeyActivity.finish();
                    return;
                }
                Log.i("[SPAF]CreatePasskeyActivity", "request " + createPasskeyActivity.getRequestJsonExtra());
                // Past the check the request is non-null, but its calling app can still be null;
                // it is passed to Preconditions2 with its expression text before being stored.
                CallingAppInfo callingAppInfo = createCredentialRequest.getCallingAppInfo();
                Preconditions2.requireNotNullExpression(callingAppInfo, "frameworkReq.callingAppInfo");
                createPasskeyActivity.setCallingAppInfo(callingAppInfo);
                // Bundle.getByteArray yields null when the hash key is absent, and that null is
                // stored as is.
                createPasskeyActivity.setClientDataHash(createCredentialRequest.getData().getByteArray("androidx.credentials.BUNDLE_KEY_CLIENT_DATA_HASH"));
                createPasskeyActivity.launchPasskeyIntro();
                return;
            }
            default: {
                Log.i("[SPAF]CreatePasswordActivity", "onCreate ConfirmPasswordActivity keyvault");
                CreatePasswordActivity createPasswordActivity = (CreatePasswordActivity) componentActivity;
                if (createPasswordActivity.getIntent().getExtras() == null) {
                    Log.i("[SPAF]CreatePasswordActivity", "Extras is null");
                }
                CreateCredentialRequest createCredentialRequest = (CreateCredentialRequest) androidx.activity.Api33Impl.h(createPasswordActivity.getIntent(), CreateCredentialRequest.class);
                // Each value is read through null-safe steps, so a missing request leaves the
                // package name, the id and the password null and the save below is skipped.
                CallingAppInfo callingAppInfo = createCredentialRequest != null ? createCredentialRequest.getCallingAppInfo() : null;
                String packageName = callingAppInfo != null ? callingAppInfo.getPackageName() : null;
                PassController idController = createPasswordActivity.getPassController();
                // The controller is fetched twice, once for the id and once for the password; a
                // null result at either lookup goes to throwUninitialized.
                if (idController == null) {
                    Preconditions2.throwUninitialized("sPassController");
                    throw null;
                }
                Bundle idData = createCredentialRequest != null ? createCredentialRequest.getData() : null;
                String credentialId = idData != null ? idData.getString("androidx.credentials.BUNDLE_KEY_ID") : null;
                // The id is passed to simpleEncrypt even when null; whether the resulting key is
                // null is then up to PassController.
                String credentialKey = idController.simpleEncrypt(credentialId);
                PassController passwordController = createPasswordActivity.getPassController();
                if (passwordController == null) {
                    Preconditions2.throwUninitialized("sPassController");
                    throw null;
                }
                Bundle passwordData = createCredentialRequest != null ? createCredentialRequest.getData() : null;
                String password = passwordData != null ? passwordData.getString("androidx.credentials.BUNDLE_KEY_PASSWORD") : null;
                byte[] passwordBytes = passwordController.encryptPassword(password);
                // The password is saved only if the key, the password bytes and the calling
                // package are all present. If any is null, the activity finishes without setting a
                // result.
                if (credentialKey != null && passwordBytes != null && packageName != null) {
                    CreatePasswordActivity.savePasswordCredential(createPasswordActivity, credentialKey, passwordBytes, packageName);
                    Intent intent = new Intent();
                    CreateCredentialResponse createCredentialResponse = new CreateCredentialResponse(new Bundle());
                    intent.putExtra("android.service.credentials.extra.CREATE_CREDENTIAL_RESPONSE", createCredentialResponse);
                    // The response carries an empty Bundle.
                    createPasswordActivity.setResult(Activity.RESULT_OK, intent);
                    createPasswordActivity.finish();
                    return;
                }
                createPasswordActivity.finish();
                return;
            }
        }
    }

    @Override // app.autofill.util.AuthCallback
    public final void onFailure() {
        switch (this.type) {
            case 0:
                Log.e("[SPAF]CreatePasskeyActivity", "Can not initialize Samsung Pass");
                return;
            default:
                Log.e("[SPAF]CreatePasswordActivity", "Can not initialize Samsung Pass");
                return;
        }
    }
}
