/*
 * Listener that PassController.initializePass hands to DorroNiaManager.initialize; on success it
 * marks the shared initialized flag and notifies the AuthCallback.
 */
package app.autofill.util;

import android.util.Log;

import app.auth.InitializeListener;

public final class PassInitCallback implements InitializeListener {
    public final AuthCallback callback;
    public final long startTimeMillis;

    public PassInitCallback(AuthCallback authCallback, long startTimeMillis) {
        this.callback = authCallback;
        this.startTimeMillis = startTimeMillis;
    }

    @Override
    public final void onInitialized() {
        // The flag is set before onSuccess so code run from the callback already sees the
        // controller as initialised.
        PassController.initialized.value = Boolean.TRUE;
        this.callback.onSuccess();
        Log.i("[SPAF]PassController", "Pass initialize duration: " + (System.currentTimeMillis() - startTimeMillis) + " - Successful");
    }
}
