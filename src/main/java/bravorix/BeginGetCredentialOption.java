package bravorix;

import android.os.Bundle;

/**
 * One credential option of a begin-get request; types other than password and public key use
 * this class itself.
 */
public class BeginGetCredentialOption {
    public final String id;
    public final String optionType;
    public final Bundle candidateQueryData;

    public BeginGetCredentialOption(String id, String optionType, Bundle candidateQueryData) {
        this.id = id;
        this.optionType = optionType;
        this.candidateQueryData = candidateQueryData;
    }
}
