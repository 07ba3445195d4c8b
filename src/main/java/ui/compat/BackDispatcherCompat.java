/*
 * Bridges an Activity to the platform back dispatcher: registerCallback wraps a BackTarget in a
 * BackInvokedForwarder, passes dispatcher and forwarder to a helper, and returns the forwarder for
 * unregisterCallback to remove later.
 */
package ui.compat;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackDispatcherCompat {

    public static OnBackInvokedDispatcher getDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    public static OnBackInvokedCallback registerCallback(Object dispatcher, BackTarget callback) {
        Objects.requireNonNull(callback);
        BackInvokedForwarder forwarder = new BackInvokedForwarder(callback);
        androidx.activity.Api33Impl.o((OnBackInvokedDispatcher) dispatcher, forwarder);
        return forwarder;
    }

    /**
     * Both arguments are cast, so passing anything other than a dispatcher and the forwarder from
     * registerCallback throws ClassCastException.
     */
    public static void unregisterCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }
}
