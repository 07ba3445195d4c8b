/*
 * Key that keeps a safe-cast function and the topmost base key. Nested AbstractKeys are flattened,
 * so topmostKey is never itself an AbstractKey.
 */
package context;

import common.Preconditions2;
import kotlin.jvm.functions.Function1;

public abstract class AbstractKey implements Key {
    public final Function1 safeCast;
    public final Key topmostKey;

    public AbstractKey(Key baseKey, Function1 safeCast) {
        Preconditions2.requireNonNullParam(baseKey, "baseKey");
        this.safeCast = safeCast;
        this.topmostKey = baseKey instanceof AbstractKey ? ((AbstractKey) baseKey).topmostKey : baseKey;
    }
}
