package app.encoding;

/**
 * A response whose body could not be read as expected.
 */
public final class FingerprintFragment {
    public final String responseBody;

    public FingerprintFragment(String responseBody) {
        this.responseBody = responseBody;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
