package bravorix;

import android.os.Bundle;

/**
 * requestData holds the request JSON (androidx.credentials.BUNDLE_KEY_REQUEST_JSON) and the
 * client data hash.
 */
public final class BeginGetPublicKeyCredentialOption extends BeginGetCredentialOption {
    public final Bundle requestData;

    public BeginGetPublicKeyCredentialOption(String id, Bundle requestData) {
        super(id, "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", requestData);
        this.requestData = requestData;
    }
}
