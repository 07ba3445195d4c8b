/*
 * Sends onFinished calls over a binder to a remote PassAuthListener. It packs the arguments into a
 * pooled Parcel and fires a one-way transaction, so the caller gets no reply and does not wait for
 * the receiver. The wire layout matches what PassAuthListenerStub reads back.
 */
package com.samsung.android.pass;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class PassAuthListenerProxy implements PassAuthListener {
    public final IBinder remote;

    public PassAuthListenerProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override // com.samsung.android.pass.PassAuthListener
    public final void onFinished(int i, String str, Bundle bundle) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.samsung.android.pass.IPassAuthListener");
            obtain.writeInt(i);
            obtain.writeString(str);
            // A 1 or 0 presence flag comes before the Bundle so the stub knows whether to read
            // one; a null bundle writes only the 0.
            if (bundle != null) {
                obtain.writeInt(1);
                bundle.writeToParcel(obtain, 0);
            } else {
                obtain.writeInt(0);
            }
            // Flag 1 makes the call one-way, which is why no reply Parcel is passed; a
            // RemoteException still propagates after the Parcel is recycled.
            this.remote.transact(1, obtain, null, 1);
        } finally {
            obtain.recycle();
        }
    }
}
