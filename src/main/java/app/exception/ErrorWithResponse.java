/*
 * Exception base that carries the FingerprintFragment it came from and passes that fragment's
 * response body to EncodingException, or null when there is no fragment. The fragment field is
 * transient, so after Java serialization both getResponse and getResult return null.
 */
package app.exception;

import app.encoding.EncodingException;
import app.encoding.FingerprintFragment;

public abstract class ErrorWithResponse extends EncodingException {

    public final transient FingerprintFragment response;

    public ErrorWithResponse(FingerprintFragment fingerprintFragment, String message) {
        super(message, fingerprintFragment == null ? null : fingerprintFragment.getResponseBody(), null);
        response = fingerprintFragment;
    }

    public ErrorWithResponse(FingerprintFragment fingerprintFragment, String message, NumberFormatException numberFormatException) {
        super(message, fingerprintFragment == null ? null : fingerprintFragment.getResponseBody(), numberFormatException);
        response = fingerprintFragment;
    }

    @Override
    public Object getResult() {
        return getResponse();
    }

    public FingerprintFragment getResponse() {
        return response;
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

}
