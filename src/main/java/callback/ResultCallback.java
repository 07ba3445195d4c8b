package callback;

/**
 * Told the outcome of a call that succeeds with a value or fails with an exception.
 */
public interface ResultCallback {
    void onSuccess(Object result);

    void onFailure(Exception error);
}
