package context;

import functions.Channel;

/**
 * Elements are looked up, added and removed by Key, and fold walks them with an accumulator.
 */
public interface CoroutineContext {

    Object fold(Object obj, Channel operation);

    Element get(Key key);

    CoroutineContext plus(CoroutineContext coroutineContext);

    CoroutineContext minusKey(Key key);
}
