/*
 * Begin-create request fixed to the framework password type string; only the query data and the
 * caller vary.
 */
package bravorix;

import android.os.Bundle;

public final class BeginCreatePasswordCredentialRequest extends BeginCreateCredentialRequest {
    public BeginCreatePasswordCredentialRequest(Bundle candidateQueryData, CallingAppInfo callingAppInfo) {
        super("android.credentials.TYPE_PASSWORD_CREDENTIAL", candidateQueryData, callingAppInfo);
    }
}
