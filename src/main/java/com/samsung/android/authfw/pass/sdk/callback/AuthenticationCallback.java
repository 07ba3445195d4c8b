/*
 * Receives an authentication result over the binder stub and passes resultCode, resultStr and
 * extras unchanged to the application listener. The listener is stored as Object and cast to
 * PassAuthListener on each call, so it must implement that interface.
 */
package com.samsung.android.authfw.pass.sdk.callback;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.samsung.android.pass.PassAuthListener;
import com.samsung.android.pass.PassAuthListenerStub;

public class AuthenticationCallback extends PassAuthListenerStub implements IBinder.DeathRecipient {

    private final Object mAppListener;

    public AuthenticationCallback(Object appListener) {
        this.mAppListener = appListener;
    }

    @Override
    public void binderDied() {
        // nothing to do
    }

    @Override
    public void onFinished(int resultCode, String resultStr, Bundle extras)
            throws RemoteException {
        PassAuthListener appListener = (PassAuthListener) this.mAppListener;
        appListener.onFinished(resultCode, resultStr, extras);
    }
}
