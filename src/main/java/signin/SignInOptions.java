/*
 * Empty option set for the sign-in API, shared through INSTANCE. equals treats every SignInOptions
 * as equal to every other and hashCode returns the same fixed value for each, so the two stay
 * consistent under the equals contract.
 */
package signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class SignInOptions implements Api.ApiOptions {
    public static final SignInOptions INSTANCE = new SignInOptions();

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SignInOptions)) {
            return false;
        }
        SignInOptions signInOptions = (SignInOptions) o;
        return Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{false, false, null, false, false, null, null, null, null});
    }
}
