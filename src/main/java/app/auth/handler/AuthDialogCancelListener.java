/*
 * Finishes the auth activity when a dialog is cancelled. Types 0 and 1 cast the target to
 * AuthActivity and finish it. Any other type reads the target as a LockOutUtils and finishes the
 * activity held by its callback, or does nothing if that callback is null.
 */
package app.auth.handler;

import android.content.DialogInterface;

import com.samsung.android.samsungpassautofill.authentication.AuthActivity;
import contract.IntentLaunchContract;

public final class AuthDialogCancelListener implements DialogInterface.OnCancelListener {

    // Selects which action this listener performs.
    public final int type;
    /**
     * Its class must match type: an AuthActivity for 0 and 1, a LockOutUtils otherwise. A mismatch
     * makes the cast in onCancel throw.
     */
    public final Object target;

    public AuthDialogCancelListener(final int type, final Object target) {
        this.type = type;
        this.target = target;
    }


    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (type) {
            case 0: {
                AuthActivity activity = (AuthActivity)target;
                activity.finish();
                break;
            }
            case 1: {
                AuthActivity activity = (AuthActivity)target;
                activity.finish();
                break;
            }
            default: {
                final LockOutUtils instance = (LockOutUtils)target;
                IntentLaunchContract callback = instance.callback;
                if (callback != null) {
                    final AuthActivity activity = (AuthActivity) callback.activity;
                    activity.finish();
                }
                break;
            }
        }
    }
}
