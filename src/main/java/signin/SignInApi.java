package signin;

import builders.ClientBuilder;

import com.google.android.gms.common.api.Scope;

import keys.ApiKey;

import ui.compat.AuthData;

/**
 * Holds the public and internal sign-in API descriptors. Each is built with its own key and client
 * builder, so the two share no instances.
 */
public abstract class SignInApi {
    public static final ClientBuilder signInClientOptions;
    public static final AuthData signInApi;
    public static final AuthData signInInternalApi;

    static {
        ApiKey signInKey = new ApiKey(5);
        ApiKey signInInternalKey = new ApiKey(5);
        signInClientOptions = new ClientBuilder(5);
        ClientBuilder signInInternalClientOptions = new ClientBuilder(6);
        new Scope(1, "profile");
        new Scope(1, "email");
        signInApi = new AuthData("SignIn.API", signInClientOptions, signInKey);
        signInInternalApi = new AuthData("SignIn.INTERNAL_API", signInInternalClientOptions, signInInternalKey);
    }
}
