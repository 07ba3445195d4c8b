/*
 * Keyed collection of elements that supports lookup, folding over elements, merging with another
 * context and removal by key.
 */
package context;

import kotlin.jvm.functions.Function2;

public interface CoroutineContext {

    <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation);

    Element get(Key key);

    CoroutineContext plus(CoroutineContext coroutineContext);

    CoroutineContext minusKey(Key key);
}
