/*
 * Receives PassListener calls on the binder side and hands the string to a subclass's onResult.
 * asInterface returns null for a null binder, and the matching local object when one is registered
 * under the descriptor. In every other case it wraps the binder in a PassListenerProxy. The
 * constructor registers that descriptor.
 */
package com.samsung.android.pass;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PassListenerStub extends Binder implements PassListener {
    static final int TRANSACTION_onResult = 1;

    public PassListenerStub() {
        attachInterface(this, "com.samsung.android.pass.IPassListener");
    }

    public static PassListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.samsung.android.pass.IPassListener");
        if (queryLocalInterface == null || !(queryLocalInterface instanceof PassListener)) {
            return new PassListenerProxy(iBinder);
        }
        return (PassListener) queryLocalInterface;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes 1 through 16777215 must carry this interface's descriptor token, or
        // enforceInterface throws before any argument is read.
        if (i >= 1 && i <= 16777215) {
            parcel.enforceInterface("com.samsung.android.pass.IPassListener");
        }
        // The descriptor query is answered by writing the descriptor into the reply.
        if (i == 1598968902) {
            parcel2.writeString("com.samsung.android.pass.IPassListener");
            return true;
        } else if (i != 1) {
            return super.onTransact(i, parcel, parcel2, i2);
        } else {
            // Reads the one string the proxy wrote, which may be null.
            onResult(parcel.readString());
            return true;
        }
    }
}
