/*
 * Begin-get option whose type is fixed to the framework password credential string.
 */
package bravorix;

import android.os.Bundle;

public final class BeginGetPasswordOption extends BeginGetCredentialOption {
    public BeginGetPasswordOption(String id, Bundle candidateQueryData) {
        super(id, "android.credentials.TYPE_PASSWORD_CREDENTIAL", candidateQueryData);
    }
}
