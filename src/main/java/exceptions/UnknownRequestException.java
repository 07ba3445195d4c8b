package exceptions;

/**
 * A create request whose data lacks what its type needs.
 */
public final class UnknownRequestException extends RuntimeException {
    public UnknownRequestException(String message) {
        super(message);
    }
}
