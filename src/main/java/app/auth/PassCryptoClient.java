/*
 * Wraps the crypto calls of the bound service so that failures come back as null instead of
 * exceptions. Each public call first runs getCryptoService, which reads the current service object
 * from the shared PassServiceConnection under its lock. It then asks that service, in a separate
 * binder transaction, for the crypto service binder, and the call is forwarded to
 * CryptoServiceProxy. RemoteException, NullPointerException and IllegalStateException are logged
 * with the call's short tag and turned into a null result, so callers must check for null.
 */
package app.auth;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class PassCryptoClient {

    /**
     * Shared with DorroNiaManager; its service field changes as the connection comes and goes, so
     * it is read afresh on every call.
     */
    public final PassServiceConnection service;

    public PassCryptoClient(PassServiceConnection connection) {
        this.service = connection;
    }

    public final byte[] invokeCryptoWithParams(byte[] data1, byte[] data2, String data3, byte[] data4) {
        byte[] handl;
        PassLog.logInfo("h", "d");
        try {
            // When the connection holds no service, getCrypto receives null and fails on
            // proxy.binder with a NullPointerException. The catch below turns that into a null
            // result, as it does when the service returns no crypto binder.
            handl = ((CryptoServiceProxy) getCryptoService()).invokeCryptoWithParams(data1, data2, data3, data4);
            return handl;
        } catch (RemoteException re) {
            PassLog.logWarningWithException("h", "d RemoteException : " + re.getMessage(), re);
            return null;
        } catch (NullPointerException npe) {
            PassLog.logWarningWithException("h", "d NullPointerException : " + npe.getMessage(), npe);
            return null;
        } catch (IllegalStateException ise) {
            PassLog.logWarningWithException("h", "d IllegalStateException : " + ise.getMessage(), ise);
            return null;
        }
    }

    /**
     * Same pattern as invokeCryptoWithParams, forwarding to transaction code 8; the log tag at the
     * start shows which call failed.
     */
    public final byte[] invokeCryptoBytes8(byte[] b) {
        byte[] handl;
        PassLog.logInfo("h", "dP");
        try {
            handl = ((CryptoServiceProxy) getCryptoService()).invokeCryptoBytes8(b);
            return handl;
        } catch (RemoteException re) {
            PassLog.logWarningWithException("h", "dP RemoteException : " + re.getMessage(), re);
            return null;
        } catch (NullPointerException npe) {
            PassLog.logWarningWithException("h", "dP NullPointerException : " + npe.getMessage(), npe);
            return null;
        } catch (IllegalStateException ise) {
            PassLog.logWarningWithException("h", "dP IllegalStateException : " + ise.getMessage(), ise);
            return null;
        }
    }

    /**
     * Forwards one byte array with transaction code 4; a null from any caught failure cannot be
     * told apart from a null reply.
     */
    public final byte[] invokeCryptoBytes4(byte[] b) {
        byte[] handl;
        PassLog.logInfo("h", "e");
        try {
            handl = ((CryptoServiceProxy) getCryptoService()).invokeCryptoBytes4(b);
            return handl;
        } catch (RemoteException re) {
            PassLog.logWarningWithException("h", "e RemoteException : " + re.getMessage(), re);
            return null;
        } catch (NullPointerException npe) {
            PassLog.logWarningWithException("h", "e NullPointerException : " + npe.getMessage(), npe);
            return null;
        } catch (IllegalStateException ise) {
            PassLog.logWarningWithException("h", "e IllegalStateException : " + ise.getMessage(), ise);
            return null;
        }
    }

    /**
     * Forwards with transaction code 7; apart from the code, it matches invokeCryptoBytes4.
     */
    public final byte[] invokeCryptoBytes7(byte[] b) {
        byte[] handl;
        PassLog.logInfo("h", "eP");
        try {
            handl = ((CryptoServiceProxy) getCryptoService()).invokeCryptoBytes7(b);
            return handl;
        } catch (RemoteException re) {
            PassLog.logWarningWithException("h", "eP RemoteException : " + re.getMessage(), re);
            return null;
        } catch (NullPointerException npe) {
            PassLog.logWarningWithException("h", "eP NullPointerException : " + npe.getMessage(), npe);
            return null;
        } catch (IllegalStateException ise) {
            PassLog.logWarningWithException("h", "eP IllegalStateException : " + ise.getMessage(), ise);
            return null;
        }
    }

    /**
     * String variant forwarding with transaction code 2; a null argument is sent as a null string.
     */
    public final String invokeCryptoString2(String data) {
        String handl;
        PassLog.logInfo("h", "se");
        try {
            handl = ((CryptoServiceProxy) getCryptoService()).invokeCryptoString2(data);
            return handl;
        } catch (RemoteException re) {
            PassLog.logWarningWithException("h", "se RemoteException : " + re.getMessage(), re);
            return null;
        } catch (NullPointerException npe) {
            PassLog.logWarningWithException("h", "se NullPointerException : " + npe.getMessage(), npe);
            return null;
        } catch (IllegalStateException ise) {
            PassLog.logWarningWithException("h", "se IllegalStateException : " + ise.getMessage(), ise);
            return null;
        }
    }

    /**
     * Forwards with transaction code 3, using the same argument and result types as
     * invokeCryptoString2.
     */
    public final String invokeCryptoString3(String data) {
        String handl;
        PassLog.logInfo("h", "sd");
        try {
            handl = ((CryptoServiceProxy) getCryptoService()).invokeCryptoString3(data);
            return handl;
        } catch (RemoteException re) {
            PassLog.logWarningWithException("h", "sd RemoteException : " + re.getMessage(), re);
            return null;
        } catch (NullPointerException npe) {
            PassLog.logWarningWithException("h", "sd NullPointerException : " + npe.getMessage(), npe);
            return null;
        } catch (IllegalStateException ise) {
            PassLog.logWarningWithException("h", "sd IllegalStateException : " + ise.getMessage(), ise);
            return null;
        }
    }

    /**
     * Sends one byte array and then one string, with transaction code 5.
     */
    public final byte[] invokeCryptoKeyed(byte[] data1, String data2) {
        byte[] handl;
        PassLog.logInfo("h", "gn");
        try {
            handl = ((CryptoServiceProxy) getCryptoService()).invokeCryptoKeyed(data1, data2);
            return handl;
        } catch (RemoteException re) {
            PassLog.logWarningWithException("h", "gn RemoteException : " + re.getMessage(), re);
            return null;
        } catch (NullPointerException npe) {
            PassLog.logWarningWithException("h", "gn NullPointerException : " + npe.getMessage(), npe);
            return null;
        } catch (IllegalStateException ise) {
            PassLog.logWarningWithException("h", "gn IllegalStateException : " + ise.getMessage(), ise);
            return null;
        }
    }

    /**
     * Asks the service for the crypto binder again on every call. Only the read of the service
     * field is locked, so the service may be gone by the time the transaction runs.
     */
    public final CryptoService getCryptoService() throws RemoteException {
        PassService passService;
        synchronized (this.service.lock) {
            passService = this.service.service;
        }
        return getCrypto((PassServiceProxy) passService);
    }

    private static CryptoService getCrypto(PassServiceProxy proxy) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        CryptoService _result = null;
        try {
            _data.writeInterfaceToken("com.samsung.android.dorronia.sdk.IDorroNiaService");
            // Transaction code 2 on the outer service interface returns the crypto service binder;
            // this token differs from the one that the crypto calls use.
            proxy.binder.transact(2, _data, _reply, 0);
            _reply.readException();
            // The reply carries a binder rather than data. A null binder gives a null result,
            // which the callers above then dereference, raising a NullPointerException that they
            // catch.
            IBinder obj = _reply.readStrongBinder();
            if (obj == null) {
                _result = null;
            } else {
                // a local implementation is used directly, a remote one through a proxy
                IInterface local = obj.queryLocalInterface("com.samsung.android.dorronia.sdk.ICryptoService");
                _result = local instanceof CryptoService ? (CryptoService) local : new CryptoServiceProxy(obj);
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
