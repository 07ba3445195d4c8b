package signin;

import api.ParcelHolder;

import checks.ColorMath;

import java.util.Arrays;

/**
 * Equality depends only on the type: every comparison in equals passes the same constant arguments
 * whatever the instance, so any two SignInOptions compare alike.
 */
public final class SignInOptions implements ParcelHolder {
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
        return ColorMath.areEqual(null, null) && ColorMath.areEqual(null, null) && ColorMath.areEqual(null, null) && ColorMath.areEqual(null, null) && ColorMath.areEqual(null, null);
    }

    @Override
    public final int hashCode() {
        // Built only from constants, so every instance gets the same hash, which keeps it
        // consistent with equals.
        return Arrays.hashCode(new Object[]{false, false, null, false, false, null, null, null, null});
    }
}
