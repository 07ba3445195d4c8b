/*
 * Base for an element that is also a context holding just itself. fold applies the operation once
 * to (initial, this). get and minusKey delegate to ArrayListUtils by key, and plus delegates to
 * ContextOpsKt.plusImpl.
 */
package context;

import common.Preconditions2;
import collections.ArrayListUtils;
import kotlin.jvm.functions.Function2;
import ops.ContextOpsKt;

public abstract class AbstractElement implements Element {

    public final Key key;

    public AbstractElement(Key key) {
        this.key = key;
    }

    @Override
    public final Object fold(Object obj, Function2 operation) {
        Preconditions2.requireNonNullParam(operation, "operation");
        return operation.invoke(obj, this);
    }

    @Override
    public Element get(Key key) {
        return ArrayListUtils.getByKey(this, key);
    }

    @Override
    public final Key getKey() {
        return this.key;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        Preconditions2.requireNonNullParam(coroutineContext, "context");
        return ContextOpsKt.plusImpl(this, coroutineContext);
    }


    @Override
    public CoroutineContext minusKey(Key key) {
        return ArrayListUtils.removeByKey(this, key);
    }
}
