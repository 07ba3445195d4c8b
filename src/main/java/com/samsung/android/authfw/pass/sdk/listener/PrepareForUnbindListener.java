/*
 * Callback with one method that is told only an error code.
 */
package com.samsung.android.authfw.pass.sdk.listener;

public interface PrepareForUnbindListener {
    void onFinished(int errorCode);
}
