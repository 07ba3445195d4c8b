package bravorix;

import android.os.Bundle;

/**
 * A begin-create request of a type other than password or public key.
 */
public final class CreateRequest extends BeginCreateCredentialRequest {
    public CreateRequest(String requestType, Bundle candidateQueryData, CallingAppInfo callingAppInfo) {
        super(requestType, candidateQueryData, callingAppInfo);
    }
}
