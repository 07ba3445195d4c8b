/*
 * Receives the result of preparing an authentication over the binder stub and passes resultCode,
 * challengeData and signature unchanged to the application listener. The stored listener is cast
 * to PassPrepareAuthListener on each call, so it must implement that interface, and binderDied
 * does nothing.
 */
package com.samsung.android.authfw.pass.sdk.callback;

import android.os.IBinder;
import android.os.RemoteException;

import com.samsung.android.pass.PassPrepareAuthListener;
import com.samsung.android.pass.PassPrepareAuthListenerStub;

public class PreAuthenticationCallback extends PassPrepareAuthListenerStub
        implements IBinder.DeathRecipient {

    private final Object mAppListener;

    public PreAuthenticationCallback(Object appListener) {
        this.mAppListener = appListener;
    }

    @Override
    public void binderDied() {
        // nothing to do
    }

    @Override
    public void onFinished(int resultCode, byte[] challengeData, String signature)
            throws RemoteException {
        PassPrepareAuthListener appListener = (PassPrepareAuthListener) this.mAppListener;
        appListener.onFinished(resultCode, challengeData, signature);
    }
}
