/*
 * Forwards onResult to a remote PassListener. It writes the descriptor token and the string into a
 * pooled Parcel and sends a one-way transaction without waiting for a reply.
 */
package com.samsung.android.pass;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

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
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.samsung.android.pass.IPassListener");
            obtain.writeString(str);
            // One-way call with code 1, as the stub reads it.
            this.remote.transact(1, obtain, null, 1);
        } catch (RemoteException e) {
            // onResult declares no checked exception, so a binder failure surfaces as an unchecked
            // RuntimeException instead.
            throw e.rethrowAsRuntimeException();
        } finally {
            obtain.recycle();
        }
    }
}
