/*
 * Context with no elements, shared as INSTANCE. fold returns the initial value unchanged, get
 * returns null and minusKey returns itself. plus returns the other context, so this is the
 * identity for merging. Null arguments are rejected.
 */
package context;

import java.io.Serializable;

import common.Preconditions2;
import kotlin.jvm.functions.Function2;

public final class EmptyContext implements CoroutineContext, Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final Object fold(Object obj, Function2 operation) {
        Preconditions2.requireNonNullParam(operation, "operation");
        return obj;
    }

    @Override
    public final Element get(Key key) {
        Preconditions2.requireNonNullParam(key, "key");
        return null;
    }

    @Override
    public final int hashCode() {
        // Every EmptyContext hashes to 0.
        return 0;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        Preconditions2.requireNonNullParam(coroutineContext, "context");
        return coroutineContext;
    }

    @Override
    public final CoroutineContext minusKey(Key key) {
        Preconditions2.requireNonNullParam(key, "key");
        return this;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
