/*
 * A platform get-credential exception fixed to type TYPE_NO_CREDENTIAL, carrying no message.
 */
package exceptions;

import android.credentials.GetCredentialException;

public final class NoCredentialException extends GetCredentialException {
    public NoCredentialException() {
        super(TYPE_NO_CREDENTIAL);
    }
}
