package app.result;

/**
 * What a fingerprint error or help callback reports: the platform code, the code it maps to and
 * the text shown.
 */
public final class AuthResult {
    public final int code;
    public final Integer errorCode;
    public final CharSequence text;

    public AuthResult(int code, int errorCode, CharSequence text) {
        this.code = code;
        this.errorCode = errorCode;
        this.text = text;
    }
}
