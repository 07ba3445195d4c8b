/*
 * Kotlin function of one argument that starts a PendingIntent through one of
 * CreatePasskeyActivity's result launchers; it is wrapped in ConsumerAdapter and called by
 * Optional.ifPresent. invoke casts its argument to PendingIntent and calls launchIntentSender2,
 * which wraps the intent sender in an IntentSenderRequest. Type 0 uses settingsResultLauncher and
 * any other type createResultLauncher, so the launch's result reaches whichever callback that
 * launcher was registered with.
 */
package app.passkey.callback;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.util.Log;

import androidx.activity.result.IntentSenderRequest;

import com.samsung.android.samsungpassautofill.passkey.CreatePasskeyActivity;

import common.Preconditions2;

public final class PendingIntentLauncher extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int type;
    public final CreatePasskeyActivity activity;

    public PendingIntentLauncher(CreatePasskeyActivity createPasskeyActivity, int type) {
        // Arity 1 tells the Kotlin runtime this lambda takes one argument.
        super(1);
        this.type = type;
        this.activity = createPasskeyActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both branches make the same call and always return Unit.
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.type) {
            case 0:
                // A non-PendingIntent argument throws ClassCastException before any launch.
                launchIntentSender2((PendingIntent) obj);
                return unit;
            default:
                launchIntentSender2((PendingIntent) obj);
                return unit;
        }
    }

    public final void launchIntentSender2(PendingIntent pendingIntent) {
        int i = this.type;
        CreatePasskeyActivity createPasskeyActivity = this.activity;
        switch (i) {
            case 0:
                Preconditions2.requireNotNullParameter(pendingIntent, "pendingIntent");
                try {
                    // Nothing below declares SendIntentException; this keeps the catch clause legal.
                    if (false) {
                        throw (IntentSender.SendIntentException) null;
                    }
                    IntentSender intentSender = pendingIntent.getIntentSender();
                    // No fill-in intent and a zero flag mask and values, so the PendingIntent is
                    // sent as built.
                    IntentSenderRequest request = new IntentSenderRequest.Builder(intentSender).setFillInIntent(null).setFlags(0, 0).build();
                    createPasskeyActivity.settingsResultLauncher.launch(request);
                    return;
                } catch (IntentSender.SendIntentException e) {
                    Log.e("[SPAF]CreatePasskeyActivity", "fido2AndroidRegister exception ", e);
                    createPasskeyActivity.setResult(Activity.RESULT_CANCELED);
                    createPasskeyActivity.finish();
                    return;
                }
            default:
                Preconditions2.requireNotNullParameter(pendingIntent, "it");
                try {
                    // Nothing below declares SendIntentException; this keeps the catch clause legal.
                    if (false) {
                        throw (IntentSender.SendIntentException) null;
                    }
                    IntentSender intentSender = pendingIntent.getIntentSender();
                    IntentSenderRequest request = new IntentSenderRequest.Builder(intentSender).setFillInIntent(null).setFlags(0, 0).build();
                    createPasskeyActivity.createResultLauncher.launch(request);
                    return;
                } catch (IntentSender.SendIntentException e) {
                    Log.e("[SPAF]CreatePasskeyActivity", "fido2AndroidRegister exception ", e);
                    return;
                }
        }
    }
}
