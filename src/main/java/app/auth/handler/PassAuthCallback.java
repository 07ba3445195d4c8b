/*
 * Reacts to success or failure of pass initialisation for one of three activities chosen by type.
 * Type 0 serves AuthActivity: success starts authentication unless the request code equals the
 * create-password text, and failure finishes it. Type 1 serves CreatePasskeyActivity: success
 * launches AuthActivity through authLauncher with the enabled authenticators and passkey flags,
 * and failure cancels and finishes. Other types serve GetPasswordActivity: success points its own
 * launching intent at AuthActivity and launches it, and failure only logs.
 */
package app.auth.handler;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import app.autofill.util.AuthCallback;
import app.autofill.util.PassController;
import com.samsung.android.samsungpassautofill.authentication.AuthActivity;
import com.samsung.android.samsungpassautofill.passkey.CreatePasskeyActivity;
import com.samsung.android.samsungpassautofill.passkey.GetPasswordActivity;

import java.util.ArrayList;

public final class PassAuthCallback implements AuthCallback {

    // Selects which activity this callback serves.
    public final int type;
    /**
     * Must be the activity class matching type, since each branch casts it.
     */
    public final ComponentActivity owner;

    public PassAuthCallback(final ComponentActivity owner, final int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onSuccess() {
        switch (this.type) {
            case 0: {
                // onSuccess().
                Log.i("[SPAF]AuthActivity", "onPostResume - onSuccess.");
                final AuthActivity activity = (AuthActivity)owner;
                final String txt = activity.requestCode;
                // A request code equal to createPasswordText skips authentication. A null request
                // code always proceeds to startAuthentication.
                if (txt != null && txt.equals(activity.createPasswordText)) {
                    break;
                }
                activity.startAuthentication();
                break;
            }
            case 1: {
                final Intent intent = new Intent();
                final CreatePasskeyActivity activity = (CreatePasskeyActivity)owner;
                // The explicit component names the auth activity by package and class, so the
                // intent resolves without matching an intent filter.
                intent.setComponent(new ComponentName(
                        "com.samsung.android.samsungpassautofill", "com.samsung.android.samsungpassautofill.authentication.AuthActivity"));
                intent.putStringArrayListExtra(
                        "enabled_auth_type",
                        new ArrayList<>(PassController.getInstance(activity.getApplicationContext()).getEnabledAuthenticators()));
                intent.putExtra("is_pass_activate", true);
                intent.putExtra("credential_manager_auth", true);
                intent.putExtra("is_passkey_auth", true);
                activity.authLauncher.launch(intent);
                break;
            } default: {
                final GetPasswordActivity activity = (GetPasswordActivity)owner;
                final ActivityResultLauncher<Intent> passwordLauncher = activity.passwordLauncher;
                // getIntent returns the activity's stored intent, so the component and extras set
                // through the later calls land on _intent, which is then launched. Unlike type 1,
                // no is_passkey_auth extra is added.
                final Intent _intent = activity.getIntent();
                activity.getIntent()
                        .setComponent
                                (new ComponentName(
                                        "com.samsung.android.samsungpassautofill",
                                        "com.samsung.android.samsungpassautofill.authentication.AuthActivity"));
                activity.getIntent().putStringArrayListExtra(
                        "enabled_auth_type",
                        new ArrayList<>(PassController.getInstance(activity.getApplicationContext()).getEnabledAuthenticators()));
                activity.getIntent().putExtra("is_pass_activate", true);
                activity.getIntent().putExtra("credential_manager_auth", true);
                passwordLauncher.launch(_intent);
            }
        }
    }

    @Override
    public final void onFailure() {
        switch (this.type) {
            case 0: {
                // onFailed().
                Log.e("[SPAF]AuthActivity", "onPostResume - onFailed.");
                final AuthActivity activity = (AuthActivity) owner;
                activity.finish();
                break;
            } case 1: {
                Log.e("[SPAF]CreatePasskeyActivity", "Can not initialize Samsung Pass");
                final CreatePasskeyActivity activity = (CreatePasskeyActivity) owner;
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                break;
            } default: {
                Log.e("[SPAF]GetPasswordActivity", "Can not initialize Samsung Pass");
                // Unlike the other types, failure here neither sets a result nor finishes the
                // activity.
                break;
            }
        }
    }
}
