/*
 * Holds option values for a Play services API: an enabled flag and a name, both read from a
 * builder. Value equality makes equal option sets compare and hash alike. DEFAULT is the instance
 * built from b0_2(16).
 */
package auth;

import androidx.appcompat.widget.b0_2;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class AuthConfig implements Api.ApiOptions {

    public static final AuthConfig DEFAULT;
    public final boolean enabled;
    public final String name;

    static {
        AuthConfig authConfig = new AuthConfig(new b0_2(16));
        DEFAULT = authConfig;
    }

    public AuthConfig(b0_2 builder) {
        Object obj = builder.b;
        this.enabled = ((Boolean) obj).booleanValue();
        this.name = (String) builder.c;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AuthConfig)) {
            return false;
        }
        AuthConfig authConfig = (AuthConfig) obj;
        // The first term compares two nulls and is always true, so equality rests on enabled and
        // name, which are also the inputs to hashCode.
        return Objects.equal(null, null) && this.enabled == authConfig.enabled && Objects.equal(this.name, authConfig.name);
    }

    @Override
    public final int hashCode() {
        // The null slot gives every instance the same contribution, so equal objects still hash
        // equally.
        Object[] objArr = new Object[3];
        objArr[0] = null;
        objArr[1] = Boolean.valueOf(this.enabled);
        objArr[2] = this.name;
        return Arrays.hashCode(objArr);
    }
}
