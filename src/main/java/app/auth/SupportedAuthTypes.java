/*
 * Holds the three authenticator names that AuthStateReader accepts, matched exactly and
 * case-sensitively through contains.
 */
package app.auth;

import java.util.ArrayList;

public abstract class SupportedAuthTypes {
    public static final ArrayList authTypes = new ArrayList();

    static {
        authTypes.add("Fingerprint");
        authTypes.add("Iris");
        authTypes.add("Faceprint");
    }
}
