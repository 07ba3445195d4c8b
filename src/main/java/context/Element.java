package context;

/**
 * One entry of a CoroutineContext, itself a context that holds only that entry.
 */
public interface Element extends CoroutineContext {
    Key getKey();
}
