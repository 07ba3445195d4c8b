/*
 * Given a PendingIntent, it wraps the intent's IntentSender in an IntentSenderRequest and starts
 * it through the activity's registered launcher; invoke does the same whatever kind holds.
 */
package app.passkey.callback;

import android.app.PendingIntent;

import androidx.activity.result.IntentSenderRequest;

import com.samsung.android.samsungpassautofill.passkey.GetPasskeyActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Launches the sign PendingIntent of the final stage; its result reaches ActivityResultHandler(3).
 */
public final class SignPendingIntentAction extends Lambda implements Function1 {
    public final int kind;
    public final GetPasskeyActivity activity;

    public SignPendingIntentAction(int kind, GetPasskeyActivity activity) {
        // Arity 1 tells the Kotlin lambda base that this function takes one argument.
        super(1);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a PendingIntent; any other object throws ClassCastException here.
        PendingIntent pendingIntent = (PendingIntent) obj;
        activity.getPasskeyActivityLauncher.launch(new IntentSenderRequest.Builder(pendingIntent.getIntentSender()).build());
        return Unit.INSTANCE;
    }
}
