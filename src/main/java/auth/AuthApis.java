/*
 * Declares three static AuthData descriptors, each named by its label and built from its own
 * ClientBuilder variant and a SharedHelpers(5). PROXY_API is taken from ProxyApis, so the first
 * use of this class also initialises ProxyApis.
 */
package auth;

import app.support.text.SharedHelpers;

import ui.compat.AuthData;

public abstract class AuthApis {
    public static final AuthData PROXY_API;
    public static final AuthData CREDENTIALS_API;
    public static final AuthData GOOGLE_SIGN_IN_API;

    static {
        SharedHelpers credentialsHelpers = new SharedHelpers(5);
        SharedHelpers signInHelpers = new SharedHelpers(5);

        ClientBuilder credentialsBuilder = new ClientBuilder(0);
        ClientBuilder signInBuilder = new ClientBuilder(1);
        PROXY_API = ProxyApis.PROXY_API;

        CREDENTIALS_API = new AuthData("Auth.CREDENTIALS_API", credentialsBuilder, credentialsHelpers);

        GOOGLE_SIGN_IN_API = new AuthData("Auth.GOOGLE_SIGN_IN_API", signInBuilder, signInHelpers);
    }
}
