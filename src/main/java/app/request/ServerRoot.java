package app.request;

/**
 * The server a request goes to. Its address is set by the build that talks to it; none is known
 * here, so the roots stay empty until then.
 */
public enum ServerRoot {
    REGISTRATION(""),
    POLICY(""),
    DLS("");

    public final String baseUrl;

    ServerRoot(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
