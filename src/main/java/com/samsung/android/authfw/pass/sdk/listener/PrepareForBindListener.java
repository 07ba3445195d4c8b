/*
 * Single-method callback receiving only an error code, with no result.
 */
package com.samsung.android.authfw.pass.sdk.listener;

public interface PrepareForBindListener {
    void onFinished(int errorCode);
}
