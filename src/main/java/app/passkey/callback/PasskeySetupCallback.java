/*
 * Reacts to the outcome of pass controller initialization for the passkey retrieval activity, with
 * kind choosing what follows. For kind 0, success asks the passkey provider whether a device key
 * handle exists. It then either launches the passkey generation screen or goes straight to
 * processGetRequest, and failure only logs. Any other kind launches the authentication activity
 * through getPasskeyResultLauncher on success, and cancels and finishes the activity on failure.
 */
package app.passkey.callback;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.samsungpassautofill.passkey.GetPasskeyActivity;

import java.util.ArrayList;

import app.autofill.util.AuthCallback;
import app.autofill.util.PassController;

public final class PasskeySetupCallback implements AuthCallback {
    // Selects which of the merged callbacks runs.
    public final int kind;
    public final GetPasskeyActivity activity;

    public PasskeySetupCallback(GetPasskeyActivity getPasskeyActivity, int kind) {
        this.kind = kind;
        this.activity = getPasskeyActivity;
    }

    @Override
    public final void onFailure() {
        switch (kind) {
            case 0:
                Log.e("[SPAF]GetPasskeyActivity", "Can not initialize Samsung Pass");
                break;
            // Other kinds cancel and finish, so the caller receives RESULT_CANCELED with no data.
            default:
                Log.e("[SPAF]GetPasskeyActivity", "Can not initialize Samsung Pass");
                this.activity.setResult(Activity.RESULT_CANCELED);
                this.activity.finish();
                break;
        }
    }

    @Override
    public final void onSuccess() {
        switch (kind) {
            case 0:
                ContentResolver contentResolver = this.activity.getContentResolver();
                String passkeyProviderUri = "content://com.samsung.android.dorronia.passkey";
                // Calls the passkey provider's getDeviceKeyHandle method with no argument or
                // extras.
                Bundle keyHandleInfo = contentResolver.call(Uri.parse(passkeyProviderUri), "getDeviceKeyHandle", null, null);
                // A null bundle yields null, which the check below treats the same as false, so
                // generation is launched.
                Boolean hasDeviceKeyHandle = keyHandleInfo != null ? Boolean.valueOf(keyHandleInfo.getBoolean("hasDeviceKeyHandlePsk")) : null;
                if (hasDeviceKeyHandle == null || !hasDeviceKeyHandle.booleanValue()) {
                    // getIntent() returns the same object each time, so the component and
                    // generate_psk extra set on the next lines are carried by the launched intent.
                    Intent intent = this.activity.getIntent();
                    this.activity.getIntent().setComponent(new ComponentName("com.samsung.android.dorronia", "com.samsung.android.dorronia.intro.PasskeyGenerateActivity"));
                    this.activity.getIntent().putExtra("generate_psk", true);
                    this.activity.getPasskeyLauncher.launch(intent);
                } else {
                    this.activity.processGetRequest();
                }
                break;
            default:
                Intent authIntent = new Intent();
                authIntent.setComponent(new ComponentName("com.samsung.android.samsungpassautofill", "com.samsung.android.samsungpassautofill.authentication.AuthActivity"));
                // The enabled authenticators come from the PassController instance for the
                // application context and are copied into a new ArrayList for the extra.
                authIntent.putStringArrayListExtra("enabled_auth_type", new ArrayList<>(PassController.getInstance(this.activity.getApplicationContext()).getEnabledAuthenticators()));
                // These three flags mark the request as a passkey authentication for credential
                // management while the pass is active.
                authIntent.putExtra("is_pass_activate", true);
                authIntent.putExtra("credential_manager_auth", true);
                authIntent.putExtra("is_passkey_auth", true);
                this.activity.getPasskeyResultLauncher.launch(authIntent);
                break;
        }
    }
}
