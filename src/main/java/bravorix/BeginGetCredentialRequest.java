/*
 * App-side begin-get request: the credential options asked for, each a BeginGetCredentialOption or
 * one of its subclasses, plus the calling app.
 */
package bravorix;

import java.util.List;

public final class BeginGetCredentialRequest {
    public final List<BeginGetCredentialOption> credentialOptions;
    public final CallingAppInfo callingAppInfo;

    public BeginGetCredentialRequest(List<BeginGetCredentialOption> credentialOptions, CallingAppInfo callingAppInfo) {
        this.credentialOptions = credentialOptions;
        this.callingAppInfo = callingAppInfo;
    }
}
