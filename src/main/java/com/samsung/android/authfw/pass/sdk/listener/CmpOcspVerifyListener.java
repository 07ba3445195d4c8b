/*
 * Single-method callback that receives only an integer error code.
 */
package com.samsung.android.authfw.pass.sdk.listener;

public interface CmpOcspVerifyListener {
    void onFinished(int errorCode);
}
