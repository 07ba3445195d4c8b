/*
 * A platform get-credential exception fixed to type TYPE_UNKNOWN, carrying no message.
 */
package exceptions;

import android.credentials.GetCredentialException;

public final class GetCredentialUnknownException extends GetCredentialException {
    public GetCredentialUnknownException() {
        super(TYPE_UNKNOWN);
    }
}
