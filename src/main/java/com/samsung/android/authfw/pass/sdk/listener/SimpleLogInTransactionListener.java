/*
 * Callback receiving an error code, an int expireSec and a long sentTime.
 */
package com.samsung.android.authfw.pass.sdk.listener;

public interface SimpleLogInTransactionListener {
    void onFinished(int errorCode, int expireSec, long sentTime);
}
