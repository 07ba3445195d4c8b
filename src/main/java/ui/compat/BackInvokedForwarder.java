/*
 * Adapts a BackTarget to OnBackInvokedCallback by forwarding each back invocation to the target's
 * handleBackInvoked.
 */
package ui.compat;

import android.window.OnBackInvokedCallback;

public final class BackInvokedForwarder implements OnBackInvokedCallback {
    public final BackTarget target;

    public BackInvokedForwarder(BackTarget backInfo) {
        this.target = backInfo;
    }

    @Override
    public final void onBackInvoked() {
        this.target.handleBackInvoked();
    }
}
