/*
 * Wraps an iris authentication result and returns its token. Both steps depend on
 * CommonUtil.dialogListenerEnabled.
 */
package app.autofill.util;

import com.samsung.android.bio.iris.SemIrisManager;

public final class IrisAuthResult {

    public final SemIrisManager.AuthenticationResult result;

    /**
     * Construction fails with UnsupportedOperationException while the flag is false, so an
     * existing instance always holds a result.
     */
    public IrisAuthResult(SemIrisManager.AuthenticationResult authenticationResult) {
        if (CommonUtil.dialogListenerEnabled) {
            this.result = authenticationResult;
        } else {
            throw new UnsupportedOperationException("SemIrisManager is not supported in the platform.");
        }
    }

    public final byte[] getToken() {
        if (CommonUtil.dialogListenerEnabled) {
            return this.result.getToken();
        }
        throw null;
    }
}
