/*
 * Creates, once during class initialization, two Play services Api descriptors named SignIn.API
 * and SignIn.INTERNAL_API, each pairing its name with a fresh ClientKey and a ClientBuilder built
 * with a distinct int. Only the public builder is also kept in a static field.
 */
package signin;

import auth.ClientBuilder;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

import ui.compat.AuthData;

public abstract class SignInApi {
    public static final ClientBuilder signInClientOptions;
    public static final AuthData signInApi;
    public static final AuthData signInInternalApi;

    static {
        Api.ClientKey signInKey = new Api.ClientKey();
        Api.ClientKey signInInternalKey = new Api.ClientKey();
        signInClientOptions = new ClientBuilder(5);
        ClientBuilder signInInternalClientOptions = new ClientBuilder(6);
        new Scope("profile");
        new Scope("email");
        signInApi = new AuthData("SignIn.API", signInClientOptions, signInKey);
        signInInternalApi = new AuthData("SignIn.INTERNAL_API", signInInternalClientOptions, signInInternalKey);
    }
}
