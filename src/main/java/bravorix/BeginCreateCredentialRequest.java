package bravorix;

import android.os.Bundle;

/**
 * A begin-create request of one credential type, as the framework hands it to the provider.
 */
public abstract class BeginCreateCredentialRequest {
    public final String requestType;
    public final Bundle candidateQueryData;
    public final CallingAppInfo callingAppInfo;

    protected BeginCreateCredentialRequest(String requestType, Bundle candidateQueryData, CallingAppInfo callingAppInfo) {
        this.requestType = requestType;
        this.candidateQueryData = candidateQueryData;
        this.callingAppInfo = callingAppInfo;
    }
}
