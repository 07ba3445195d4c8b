/*
 * Mutable builder for GoogleSignInOptions. Its fields start empty or are copied from existing
 * options, can then be changed, and build turns them into a new options object.
 */
package app.signin;

import android.accounts.Account;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import app.common.FillDefaults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class GoogleSignInOptionsBuilder {
    public HashSet scopes = new HashSet<>();
    public HashMap extensions = new HashMap<>();
    public boolean forceCodeExchange;
    public boolean requestAuthCode;
    public boolean requestIdToken;
    public String hostedDomain;
    public Account account;
    public String serverClientId;
    public String sessionId;

    public GoogleSignInOptionsBuilder() {}

    public GoogleSignInOptionsBuilder(GoogleSignInOptions googleSignInOptions) {
        FillDefaults.requireNonNull(googleSignInOptions);
        // Scopes are copied into a new set so edits here leave the source options unchanged, and
        // extensions come from the static helper c.
        scopes = new HashSet<>(googleSignInOptions.b);
        forceCodeExchange = googleSignInOptions.e;
        requestAuthCode = googleSignInOptions.f;
        requestIdToken = googleSignInOptions.d;
        hostedDomain = googleSignInOptions.g;
        account = googleSignInOptions.c;
        serverClientId = googleSignInOptions.h;
        extensions =  GoogleSignInOptions.c(googleSignInOptions.t);
        sessionId = googleSignInOptions.u;
    }

    public final GoogleSignInOptions build() {
        // build edits the builder's own scopes set: when both x and w are present, w is dropped,
        // and when requestIdToken is on with no account or with any scopes, v is added. Repeated
        // build calls see these changes.
        if (scopes.contains(GoogleSignInOptions.x) && scopes.contains(GoogleSignInOptions.w)) {
            scopes.remove(GoogleSignInOptions.w);
        }
        if (requestIdToken && (account == null || !scopes.isEmpty())) {
            scopes.add(GoogleSignInOptions.v);
        }
        return new GoogleSignInOptions(3, new ArrayList<Scope>(scopes), account, requestIdToken, forceCodeExchange, requestAuthCode, hostedDomain, serverClientId, extensions, sessionId);
    }

}
