package com.samsung.android.pass;

import android.os.IBinder;

/**
 * Wraps a binder for a PassListener; asBinder hands back that same binder.
 */
public final class PassListenerProxy implements PassListener {
    public final IBinder remote;

    public PassListenerProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override // com.samsung.android.pass.PassListener
    public final void onResult(String str) {
        // This proxy sends nothing; results arrive through the stub.
    }
}
