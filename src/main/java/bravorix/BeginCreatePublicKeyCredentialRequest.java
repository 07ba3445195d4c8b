/*
 * Begin-create request of the androidx public-key type. It carries the request JSON and the client
 * data hash alongside the query data and the calling app.
 */
package bravorix;

import android.os.Bundle;

public final class BeginCreatePublicKeyCredentialRequest extends BeginCreateCredentialRequest {
    public final String requestJson;
    public final byte[] clientDataHash;

    public BeginCreatePublicKeyCredentialRequest(String requestJson, byte[] clientDataHash, Bundle candidateQueryData,
            CallingAppInfo callingAppInfo) {
        super("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", candidateQueryData, callingAppInfo);
        this.requestJson = requestJson;
        this.clientDataHash = clientDataHash;
    }
}
