/*
 * Shows the fingerprint verifier dialog and starts authentication through the shared
 * authenticator. show binds an AuthenticationListener to the dialog, then prepares and shows the
 * dialog and enables its sensor controller. It next starts a PickerShownWaiter on the thread pool,
 * logs the screen, and finally begins authentication. Results come back as messages on this
 * manager's handler.
 */
package app.fingerprint;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.Window;

import android.view.ContextThemeWrapper;
import app.auth.handler.AuthMessageHandler;
import app.talrotix.PlugInHolder;
import app.dorronia.SalogTracker;
import logging.AppLog;

public final class FingerprintAuthManager {
    public FingerprintVerifierDialog dialog;
    public Authenticator authenticator;
    public PlugInHolder settings;
    public final Context context;
    public final String tag;
    public final Handler handler;

    public FingerprintAuthManager(final ContextThemeWrapper context) {
        this.context = context;
        this.tag = FingerprintAuthManager.class.getSimpleName();
        // Handler(Callback) binds to the constructing thread's Looper, so the manager must be
        // created on a thread that has one.
        this.handler = new Handler(new AuthMessageHandler(4, this));
    }

    public final void show(final PlugInHolder settings, final ContextThemeWrapper context) {
        // The authenticator is obtained with the constructor's context, while the dialog uses the
        // context passed to show.
        this.authenticator = (Authenticator) FingerprintAuthenticator.SHARED.getInstance(this.context);
        this.settings = settings;
        final FingerprintVerifierDialog dialog = new FingerprintVerifierDialog(context);
        this.dialog = dialog;
        AuthenticationListener listener = new AuthenticationListener(this);
        AppLog.debug("HBDPI", dialog.tag, "show");
        dialog.listener = listener;
        dialog.resetDialog();
        dialog.layoutDialog(false);
        // (a dialog controller got callback, state 0 and locked false here, then setExpanded(true);
        // the dialog has no such members, as in FingerprintVerifierDialog.updateDialogState)
        dialog.setTouchEnabled(true);
        dialog.show();
        final Window window = dialog.getWindow();
        if (window != null) {
            // Let the dialog window interact with the input method.
            window.clearFlags(131072);
        }
        dialog.getSensorController().enable();
        new PickerShownWaiter(dialog).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        SalogTracker.logScreen("PS024");
        final Authenticator authenticator = this.authenticator;
        // Authentication gets its own AuthenticationListener, separate from the dialog's, though
        // both forward to this manager.
        if (authenticator != null) ((FingerprintAuthenticator) authenticator).startAuthentication(new AuthenticationListener(this));
    }

    public final void dismiss() {
        this.settings = null;
        this.authenticator = null;
        final FingerprintVerifierDialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Returns null rather than false when show() has never created a dialog.
     */
    public final Boolean isShowing() {
        Dialog dialog = this.dialog;
        return (dialog != null ? dialog.isShowing() : null);
    }
}
