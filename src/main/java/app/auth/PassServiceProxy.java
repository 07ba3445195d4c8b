package app.auth;

import android.os.IBinder;

/**
 * Client side of the vault's service binder; PassCryptoClient sends its transactions through
 * binder.
 */
public final class PassServiceProxy implements PassService {
    public final IBinder binder;

    public PassServiceProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
