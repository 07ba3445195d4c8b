/*
 * Declares a binder callback that reports a finish with an integer, a string and an optional
 * Bundle.
 */
package com.samsung.android.pass;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface PassAuthListener extends IInterface {
    void onFinished(int i, String str, Bundle bundle) throws RemoteException;
}
