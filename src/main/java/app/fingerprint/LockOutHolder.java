/*
 * Links the lockout timer to the verifier dialog it updates.
 */
package app.fingerprint;

public final class LockOutHolder {
    public final FingerprintVerifierDialog fragment;

    public LockOutHolder(FingerprintVerifierDialog fragment) {
        this.fragment = fragment;
    }
}
