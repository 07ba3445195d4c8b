/*
 * Callback whose one method receives an error code and an AuthenticateResult.
 */
package com.samsung.android.authfw.pass.sdk.listener;

import com.samsung.android.authfw.pass.common.args.AuthenticateResult;

public interface CmpReissueCertListener {
    void onFinished(int errorCode, AuthenticateResult result);
}
