package result;

import app.credentials.CredentialBase;

/**
 * A get-credential result: the one credential returned to the caller.
 */
public final class ResultExtra {
    private final CredentialBase credential;

    public ResultExtra(CredentialBase credential) {
        this.credential = credential;
    }

    public CredentialBase credential() {
        return credential;
    }
}
