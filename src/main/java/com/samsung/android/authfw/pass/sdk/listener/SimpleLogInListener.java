/*
 * Callback receiving an error code and an authentication token string.
 */
package com.samsung.android.authfw.pass.sdk.listener;

public interface SimpleLogInListener {
    void onFinished(int errorCode, String authToken);
}
