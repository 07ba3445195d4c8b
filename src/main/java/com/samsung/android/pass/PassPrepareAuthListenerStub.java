/*
 * Receives PassPrepareAuthListener calls on the binder side and passes them to a subclass's
 * onFinished. asInterface returns null for a null binder and the local object when one matches the
 * descriptor. Otherwise it returns a PassPrepareAuthListenerProxy that forwards over the binder.
 * The constructor registers the descriptor used by both lookups and header checks.
 */
package com.samsung.android.pass;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PassPrepareAuthListenerStub extends Binder implements PassPrepareAuthListener {
    static final int TRANSACTION_onFinished = 1;

    public PassPrepareAuthListenerStub() {
        attachInterface(this, "com.samsung.android.pass.IPassPrepareAuthListener");
    }

    public static PassPrepareAuthListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.samsung.android.pass.IPassPrepareAuthListener");
        if (queryLocalInterface == null || !(queryLocalInterface instanceof PassPrepareAuthListener)) {
            return new PassPrepareAuthListenerProxy(iBinder);
        }
        return (PassPrepareAuthListener) queryLocalInterface;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Call codes 1 through 16777215 must start with this interface's descriptor token;
        // enforceInterface throws on a mismatch.
        if (i >= 1 && i <= 16777215) {
            parcel.enforceInterface("com.samsung.android.pass.IPassPrepareAuthListener");
        }
        // The descriptor query code is answered with the descriptor string, and no callback runs.
        if (i == 1598968902) {
            parcel2.writeString("com.samsung.android.pass.IPassPrepareAuthListener");
            return true;
        } else if (i != 1) {
            return super.onTransact(i, parcel, parcel2, i2);
        } else {
            // Reads the int, then the byte array (null if the sender wrote null), then the string,
            // matching the proxy's write order.
            onFinished(parcel.readInt(), parcel.createByteArray(), parcel.readString());
            return true;
        }
    }
}
