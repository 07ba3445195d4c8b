/*
 * Receives RefreshTokenListener calls on the binder side and hands the string and long to a
 * subclass's onFinished. asInterface returns null for a null binder and a registered local object
 * when one matches the descriptor. Otherwise it returns a RefreshTokenListenerProxy over the
 * binder. The constructor registers that descriptor.
 */
package com.samsung.android.pass;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RefreshTokenListenerStub extends Binder implements RefreshTokenListener {
    static final int TRANSACTION_onFinished = 1;

    public RefreshTokenListenerStub() {
        attachInterface(this, "com.samsung.android.pass.IRefreshTokenListener");
    }

    public static RefreshTokenListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.samsung.android.pass.IRefreshTokenListener");
        if (queryLocalInterface == null || !(queryLocalInterface instanceof RefreshTokenListener)) {
            return new RefreshTokenListenerProxy(iBinder);
        }
        return (RefreshTokenListener) queryLocalInterface;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes 1 through 16777215 must begin with this interface's descriptor token, or
        // enforceInterface throws.
        if (i >= 1 && i <= 16777215) {
            parcel.enforceInterface("com.samsung.android.pass.IRefreshTokenListener");
        }
        // The descriptor query is answered with the descriptor string and no callback.
        if (i == 1598968902) {
            parcel2.writeString("com.samsung.android.pass.IRefreshTokenListener");
            return true;
        } else if (i != 1) {
            return super.onTransact(i, parcel, parcel2, i2);
        } else {
            // The string is read before the long, the same order the proxy writes them.
            onFinished(parcel.readString(), parcel.readLong());
            return true;
        }
    }
}
