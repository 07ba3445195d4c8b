/*
 * Builds the single PROXY_API descriptor from ClientBuilder variant 2 and its own
 * SharedHelpers(5), once at class initialisation.
 */
package auth;

import app.support.text.SharedHelpers;

import ui.compat.AuthData;

public abstract class ProxyApis {
    public static final AuthData PROXY_API;

    static {
        SharedHelpers helpers = new SharedHelpers(5);
        ClientBuilder builder = new ClientBuilder(2);

        PROXY_API = new AuthData("Auth.PROXY_API", builder, helpers);
    }
}
