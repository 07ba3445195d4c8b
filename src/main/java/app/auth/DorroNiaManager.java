/*
 * Entry point that first checks that both required system packages are installed, then drives one
 * shared PassServiceConnection. initialize binds and reports back through the listener.
 * getCryptoService binds on demand and hands out one cached PassCryptoClient over that connection.
 * When either package is missing, both methods log a warning and do nothing more, and
 * getCryptoService returns null.
 */
package app.auth;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

public final class DorroNiaManager {

    public final Context context;
    public final PassServiceConnection connection;
    public CountDownTimer timer;
    public PassCryptoClient cryptoService;

    public DorroNiaManager(Context appContext) {
        this.context = appContext;
        this.connection = new PassServiceConnection(appContext);
    }

    public final void initialize(InitializeListener listener) {
        PassLog.logInfo("j", "initialize()");
        Context ctx = this.context;
        boolean isSupported = PackageChecker.isPackageInstalled(ctx, "com.samsung.android.dorronia")
                && PackageChecker.isPackageInstalled(ctx, "com.samsung.android.authfw");
        if (isSupported) {
            this.connection.listener = listener;
            // Binding is asynchronous: the listener is called from onServiceConnected once the
            // service object has been stored.
            this.connection.bind();
            return;
        }
        PassLog.logWarning("j", "Device doesn't support samsung pass");
    }

    public final PassCryptoClient getCryptoService() {
        PassLog.logInfo("j", "getCryptoService");
        Context ctx = this.context;
        boolean isSupported = PackageChecker.isPackageInstalled(ctx, "com.samsung.android.dorronia")
                && PackageChecker.isPackageInstalled(ctx, "com.samsung.android.authfw");
        if (!isSupported) {
            PassLog.logWarning("j", "Device doesn't support samsung pass");
            return null;
        }
        PassServiceConnection connection = this.connection;
        boolean connected;
        synchronized (connection.lock) {
            connected = connection.connected && connection.service != null;
        }
        if (!connected) {
            // bind returns before the connection is made, so calls on the client returned below
            // yield null until onServiceConnected has stored the service.
            connection.bind();
        }
        // Created once and reused; it reads the connection's current service on every call, so it
        // stays valid across rebinds.
        if (this.cryptoService == null) {
            this.cryptoService = new PassCryptoClient(connection);
        }
        return this.cryptoService;
    }

    public final AuthStateReader getState() {
        PassLog.logInfo("j", "getState");
        return new AuthStateReader(this.context);
    }

    /** Runs a task on the main thread, where the vault service connection is bound. */
    public final void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static DorroNiaManager instance;
}
