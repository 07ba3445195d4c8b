package context;

import androidx.lifecycle.q0_2;

import checks.Preconditions2;
import functions.Function1;

public abstract class AbstractKey implements Key {
    public final Function1 safeCast;
    public final Key topmostKey;

    public AbstractKey(Key baseKey, q0_2 safeCast) {
        Preconditions2.requireNonNullParam(baseKey, "baseKey");
        this.safeCast = safeCast;
        // Keys collapse to the root, so a key built on another AbstractKey shares that key's
        // topmostKey.
        this.topmostKey = baseKey instanceof AbstractKey ? ((AbstractKey) baseKey).topmostKey : baseKey;
    }
}
