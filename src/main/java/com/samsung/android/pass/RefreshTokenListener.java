/*
 * Declares a binder callback that reports a finish with a string and a long.
 */
package com.samsung.android.pass;

import android.os.IInterface;
import android.os.RemoteException;

public interface RefreshTokenListener extends IInterface {
    void onFinished(String str, long j) throws RemoteException;
}
