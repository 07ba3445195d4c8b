/*
 * Base for credentials that pair a type string with a Bundle of data, both fixed at construction
 * and read through getters.
 */
package app.credentials;

import android.os.Bundle;

public abstract class CredentialBase {
    public final String type;
    public final Bundle data;

    public CredentialBase(String type, Bundle data) {
        this.type = type;
        this.data = data;
    }

    public final Bundle getData() {
        return this.data;
    }

    public final String getType() {
        return this.type;
    }
}
