package app.encoding;

/**
 * A failure to encode or decode a message; the message carries the body that was being read.
 */
public abstract class EncodingException extends Exception {
    public final String body;

    public EncodingException(String message, String body, Throwable cause) {
        super(body == null ? message : message + ": " + body, cause);
        this.body = body;
    }

    /** What the failed operation had produced, if anything. */
    public abstract Object getResult();
}
