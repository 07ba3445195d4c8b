package app.fingerprint;

/**
 * A biometric authenticator of the keyboard's verifier dialog.
 */
public interface Authenticator {
}
