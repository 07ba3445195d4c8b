/*
 * Declares a binder callback that reports a finish with an integer, a byte array and a string.
 */
package com.samsung.android.pass;

import android.os.IInterface;
import android.os.RemoteException;

public interface PassPrepareAuthListener extends IInterface {
    void onFinished(int i, byte[] bArr, String str) throws RemoteException;
}
