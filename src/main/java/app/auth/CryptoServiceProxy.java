/*
 * Marshals calls to a remote crypto service over a single IBinder. Each method obtains a request
 * and a reply Parcel, writes the interface token and then its arguments in a fixed order, and
 * sends them with its own transaction code from 2 to 8. It then rethrows any remote exception
 * before reading a String or byte array result. Both parcels are recycled in a finally block, so
 * this happens on success and on any exception. The methods share only the binder field and keep
 * no other state.
 */
package app.auth;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CryptoServiceProxy implements CryptoService {
    /**
     * Remote endpoint taken from the reply binder in PassCryptoClient.getCrypto; every call goes
     * through it.
     */
    public final IBinder binder;

    public CryptoServiceProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    public final String invokeCryptoString2(String data) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result = null;
        try {
            // The receiving stub checks this descriptor before it reads any arguments, so a
            // mismatch fails the call instead of misreading the parcel.
            _data.writeInterfaceToken("com.samsung.android.dorronia.sdk.ICryptoService");
            _data.writeString(data);
            // Flags 0 makes the call synchronous: transact blocks until the service has written
            // its reply.
            binder.transact(2, _data, _reply, 0);
            // Must come before the result is read: a reply that carries a remote exception
            // rethrows it here, and the result is never read.
            _reply.readException();
            _result = _reply.readString();
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public final String invokeCryptoString3(String data) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result = null;
        try {
            _data.writeInterfaceToken("com.samsung.android.dorronia.sdk.ICryptoService");
            _data.writeString(data);
            binder.transact(3, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readString();
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public final byte[] invokeCryptoBytes4(byte[] bytes) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        byte[] _result = null;
        try {
            _data.writeInterfaceToken("com.samsung.android.dorronia.sdk.ICryptoService");
            // A null array is written as length -1 and comes back from createByteArray as null, so
            // null passes through in both directions.
            _data.writeByteArray(bytes);
            binder.transact(4, _data, _reply, 0);
            _reply.readException();
            _result = _reply.createByteArray();
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public final byte[] invokeCryptoKeyed(byte[] bytes1, String data) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        byte[] _result = null;
        try {
            _data.writeInterfaceToken("com.samsung.android.dorronia.sdk.ICryptoService");
            // The service reads the arguments in this same order, so the writes must not be
            // reordered.
            _data.writeByteArray(bytes1);
            _data.writeString(data);
            binder.transact(5, _data, _reply, 0);
            _reply.readException();
            _result = _reply.createByteArray();
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public final byte[] invokeCryptoWithParams(byte[] bytes1, byte[] bytes2, String data, byte[] bytes3) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        byte[] _result = null;
        try {
            _data.writeInterfaceToken("com.samsung.android.dorronia.sdk.ICryptoService");
            // Three arrays and one string, in the order the service reads them; swapping bytes2
            // and data, for example, would misalign every later field.
            _data.writeByteArray(bytes1);
            _data.writeByteArray(bytes2);
            _data.writeString(data);
            _data.writeByteArray(bytes3);
            binder.transact(6, _data, _reply, 0);
            _reply.readException();
            _result = _reply.createByteArray();
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public final byte[] invokeCryptoBytes7(byte[] bytes) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        byte[] _result = null;
        try {
            _data.writeInterfaceToken("com.samsung.android.dorronia.sdk.ICryptoService");
            _data.writeByteArray(bytes);
            binder.transact(7, _data, _reply, 0);
            _reply.readException();
            _result = _reply.createByteArray();
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public final byte[] invokeCryptoBytes8(byte[] bytes) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        byte[] _result = null;
        try {
            _data.writeInterfaceToken("com.samsung.android.dorronia.sdk.ICryptoService");
            _data.writeByteArray(bytes);
            binder.transact(8, _data, _reply, 0);
            _reply.readException();
            _result = _reply.createByteArray();
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
