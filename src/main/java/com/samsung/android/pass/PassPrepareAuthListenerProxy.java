/*
 * Sends onFinished to a remote PassPrepareAuthListener. It writes the token, the int, the byte
 * array and the string into a pooled Parcel, in the order the stub reads them, and makes a one-way
 * call.
 */
package com.samsung.android.pass;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class PassPrepareAuthListenerProxy implements PassPrepareAuthListener {
    public final IBinder remote;

    public PassPrepareAuthListenerProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override // com.samsung.android.pass.PassPrepareAuthListener
    public final void onFinished(int i, byte[] bArr, String str) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.samsung.android.pass.IPassPrepareAuthListener");
            obtain.writeInt(i);
            // A null array is allowed here; the stub's createByteArray reads it back as null.
            obtain.writeByteArray(bArr);
            obtain.writeString(str);
            // One-way flag 1, no reply Parcel; a transact failure propagates after the Parcel is
            // recycled.
            this.remote.transact(1, obtain, null, 1);
        } finally {
            obtain.recycle();
        }
    }
}
