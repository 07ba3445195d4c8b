package auth;

/** Builder of an API's client; kind tells which API it builds for. */
public final class ClientBuilder {
    public final int kind;

    public ClientBuilder(int kind) {
        this.kind = kind;
    }
}
