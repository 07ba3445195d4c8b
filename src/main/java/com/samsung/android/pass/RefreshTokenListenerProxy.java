/*
 * Sends onFinished to a remote RefreshTokenListener by writing the token, the string and the long
 * into a pooled Parcel. It then sends them as a one-way transaction with code 1.
 */
package com.samsung.android.pass;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RefreshTokenListenerProxy implements RefreshTokenListener {
    public final IBinder remote;

    public RefreshTokenListenerProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override // com.samsung.android.pass.RefreshTokenListener
    public final void onFinished(String str, long j) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.samsung.android.pass.IRefreshTokenListener");
            obtain.writeString(str);
            obtain.writeLong(j);
            // Flag 1 makes the call one-way, so no reply is read; a RemoteException propagates
            // after recycle.
            this.remote.transact(1, obtain, null, 1);
        } finally {
            obtain.recycle();
        }
    }
}
