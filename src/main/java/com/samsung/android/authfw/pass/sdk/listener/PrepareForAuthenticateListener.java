/*
 * Callback whose only method receives just an integer error code.
 */
package com.samsung.android.authfw.pass.sdk.listener;

public interface PrepareForAuthenticateListener {
    void onFinished(int errorCode);
}
