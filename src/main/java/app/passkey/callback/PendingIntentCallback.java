/*
 * A single-argument Kotlin function object that merges several callbacks, with kind choosing the
 * behavior and first, second and third holding captured values whose types depend on it. Kind 0
 * receives a PendingIntent and stores the username and the decrypted credential id on the
 * activity's intent. It then launches the pending intent's sender through
 * getPasskeyIntentLauncher. All other kinds route to handlePremierMembershipError. That method
 * binds account text and a background, hands an element to a buffered channel's
 * undelivered-element handler, or runs such a handler and reports its failure to a coroutine
 * context. invoke returns Unit in every case.
 */
package app.passkey.callback;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.util.Base64;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.internal.UndeliveredElementException;

import com.samsung.android.samsungpassautofill.R;
import com.samsung.android.samsungpassautofill.model.SpassAccountItem;
import com.samsung.android.samsungpassautofill.passkey.GetPasskeyActivity;

import ui.ArrayListUtils;
import app.autofill.util.PassController;

public final class PendingIntentCallback extends Lambda implements Function1 {
    // Selects which of the merged callbacks runs.
    public final int kind;
    /**
     * Captured values: for kind 0 the activity, username and encrypted credential id; for kind 1 a
     * text view, account item and frame layout; for kind 2 an element, channel and select
     * instance; otherwise a handler function, element and coroutine context.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Dispatches on kind using the three captured values.
     */
    public final void handlePremierMembershipError(Throwable th) {
        switch (kind) {
            case 1:
                TextView textView = (TextView) this.first;
                // A null text view skips binding, but the background is still set on the layout.
                if (textView != null) {
                    ArrayListUtils.bindAccountText(textView, (SpassAccountItem) second, true);
                }
                ((FrameLayout) third).setBackgroundResource(R.drawable.list_alphabet_background);
                break;
            case 2:
                // Nothing is handed on when the element is the channel-closed marker. Otherwise
                // the channel's undelivered-element handler receives it with the select instance's
                // context.
                if (this.first != kotlinx.coroutines.channels.BufferedChannelKt.getCHANNEL_CLOSED()) {
                    Function1 handler = ((kotlinx.coroutines.channels.BufferedChannel) second).onUndeliveredElement;
                    kotlinx.coroutines.internal.OnUndeliveredElementKt.callUndeliveredElement(handler, first, ((kotlinx.coroutines.selects.SelectInstance) third).getContext());
                }
                break;
            default:
                // The catching variant returns the handler's failure as an
                // UndeliveredElementException instead of throwing it. A null return skips
                // reporting.
                UndeliveredElementException undelivered = kotlinx.coroutines.internal.OnUndeliveredElementKt.callUndeliveredElementCatchingException((Function1) first, second, null);
                if (undelivered != null) {
                    kotlinx.coroutines.CoroutineExceptionHandlerKt.handleCoroutineException((kotlin.coroutines.CoroutineContext) third, undelivered);
                }
                break;
        }
    }

    public PendingIntentCallback(Object obj, Object obj2, Object obj3, int kind) {
        // Arity 1 matches the Function1 interface that invoke implements.
        super(1);
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Object invoke(Object obj) {
        Object unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                PendingIntent pendingIntent = (PendingIntent) obj;
                try {
                    // Keeps the checked catch below valid.
                    if (false) {
                        throw (IntentSender.SendIntentException) null;
                    }
                    // The sender is wrapped in an IntentSenderRequest so the activity-result
                    // launcher can start it and deliver its result.
                    IntentSender intentSender = pendingIntent.getIntentSender();
                    IntentSenderRequest sendIntent = new IntentSenderRequest.Builder(intentSender).build();
                    ActivityResultLauncher getPasskeyIntentLauncher2 = ((GetPasskeyActivity) first).getPasskeyIntentLauncher;
                    GetPasskeyActivity getPasskeyActivity = (GetPasskeyActivity) first;
                    String username2 = (String) second;
                    String credId2 = (String) third;
                    // The result handler reads username back from this intent, so it must be
                    // stored before the launch below.
                    getPasskeyActivity.getIntent().putExtra("username", username2);
                    Intent intent = getPasskeyActivity.getIntent();
                    PassController basePassController = getPasskeyActivity.sPassController;
                    // The stored credential id is decrypted by the pass controller and then
                    // Base64-decoded into bytes. A malformed value makes decode throw
                    // IllegalArgumentException, which this catch does not cover.
                    intent.putExtra("credId", Base64.decode(basePassController.decryptPassword(credId2), 2));
                    getPasskeyIntentLauncher2.launch(sendIntent);
                } catch (IntentSender.SendIntentException e) {
                    // The failure is only logged; the activity is neither cancelled nor finished
                    // here.
                    Log.e("[SPAF]GetPasskeyActivity", "fido2AndroidRegister exception ", e);
                }
                break;
            case 1:
                handlePremierMembershipError((Throwable) obj);
                break;
            case 2:
                handlePremierMembershipError((Throwable) obj);
                break;
            default:
                handlePremierMembershipError((Throwable) obj);
                break;
        }
        return unit;
    }
}
