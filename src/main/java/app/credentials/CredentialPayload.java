/*
 * Builds two kinds of credential: a password credential from an id and a password, and a
 * public-key credential carrying an authentication response JSON. Java requires the base type and
 * Bundle to be filled first, so each constructor validates afterwards and throws
 * IllegalArgumentException on bad input.
 */
package app.credentials;

import android.os.Bundle;

import org.json.JSONObject;

public final class CredentialPayload extends CredentialBase {
    public CredentialPayload(String id, String password) {
        super("android.credentials.TYPE_PASSWORD_CREDENTIAL", createPasswordBundle(id, password));
        // An empty password throws here after the bundle is already built, and a null password
        // throws NullPointerException at length().
        if (!(password.length() > 0)) {
            throw new IllegalArgumentException("password should not be empty".toString());
        }
    }

    public CredentialPayload(String password) {
        super("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", createPublicKeyBundle(password));
        boolean isValidJson;
        if (password.length() != 0) {
            try {
                // JSONObject accepts only a JSON object, so "{}" passes while "[]" or plain text
                // throws and is rejected below.
                new JSONObject(password);
                isValidJson = true;
            } catch (Exception e) {
                isValidJson = false;
            }
            if (isValidJson) {
                return;
            }
        }
        throw new IllegalArgumentException("authenticationResponseJson must not be empty, and must be a valid JSON".toString());
    }

    private static Bundle createPasswordBundle(String id, String password) {
        Bundle bundle = new Bundle();
        bundle.putString("androidx.credentials.BUNDLE_KEY_ID", id);
        bundle.putString("androidx.credentials.BUNDLE_KEY_PASSWORD", password);
        return bundle;
    }

    private static Bundle createPublicKeyBundle(String response) {
        Bundle bundle = new Bundle();
        bundle.putString("androidx.credentials.BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON", response);
        return bundle;
    }
}
