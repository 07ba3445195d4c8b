/*
 * Receives PassAuthListener calls on the binder side and passes them to a subclass's onFinished.
 * asInterface returns null for a null binder. For a same-process object registered under the
 * descriptor, it returns that object; otherwise it returns a PassAuthListenerProxy. The
 * constructor registers the descriptor that both the lookup and the header check depend on.
 */
package com.samsung.android.pass;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PassAuthListenerStub extends Binder implements PassAuthListener {
    static final int TRANSACTION_onFinished = 1;

    public PassAuthListenerStub() {
        attachInterface(this, "com.samsung.android.pass.IPassAuthListener");
    }

    public static PassAuthListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.samsung.android.pass.IPassAuthListener");
        if (queryLocalInterface == null || !(queryLocalInterface instanceof PassAuthListener)) {
            return new PassAuthListenerProxy(iBinder);
        }
        return (PassAuthListener) queryLocalInterface;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Call codes 1 through 16777215 must begin with this interface's descriptor token;
        // enforceInterface throws when the sender wrote a different one.
        if (i >= 1 && i <= 16777215) {
            parcel.enforceInterface("com.samsung.android.pass.IPassAuthListener");
        }
        // This code is answered by writing the descriptor into the reply, and onFinished is not
        // called.
        if (i == 1598968902) {
            parcel2.writeString("com.samsung.android.pass.IPassAuthListener");
            return true;
        } else if (i != 1) {
            return super.onTransact(i, parcel, parcel2, i2);
        } else {
            // Arguments are read in the order the proxy wrote them. A flag of 0 yields a null
            // Bundle, and any other value reads a Bundle from the Parcel.
            onFinished(parcel.readInt(), parcel.readString(), parcel.readInt() != 0 ? (Bundle) Bundle.CREATOR.createFromParcel(parcel) : null);
            return true;
        }
    }
}
