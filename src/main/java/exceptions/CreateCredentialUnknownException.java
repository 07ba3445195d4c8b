/*
 * A platform create-credential exception fixed to type TYPE_UNKNOWN, carrying no message.
 */
package exceptions;

import android.credentials.CreateCredentialException;

public final class CreateCredentialUnknownException extends CreateCredentialException {
    public CreateCredentialUnknownException() {
        super(TYPE_UNKNOWN);
    }
}
