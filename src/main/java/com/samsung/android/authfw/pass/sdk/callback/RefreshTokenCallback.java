/*
 * Receives an access token and its expireTimeMillis value over the binder stub and passes both
 * unchanged to the application listener. The listener is cast to RefreshTokenListener on each
 * call, and a dead binder is ignored.
 */
package com.samsung.android.authfw.pass.sdk.callback;

import android.os.IBinder;
import android.os.RemoteException;

import com.samsung.android.pass.RefreshTokenListener;
import com.samsung.android.pass.RefreshTokenListenerStub;

public class RefreshTokenCallback extends RefreshTokenListenerStub
        implements IBinder.DeathRecipient {

    private final Object mAppListener;

    public RefreshTokenCallback(Object appListener) {
        this.mAppListener = appListener;
    }

    @Override
    public void binderDied() {
        // nothing to do
    }

    @Override
    public void onFinished(String accessToken, long expireTimeMillis) throws RemoteException {
        RefreshTokenListener listener = (RefreshTokenListener) this.mAppListener;
        listener.onFinished(accessToken, expireTimeMillis);
    }
}
