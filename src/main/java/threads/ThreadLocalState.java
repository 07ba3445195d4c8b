package threads;

/**
 * The state a thread-context fold carries from element to element.
 */
public final class ThreadLocalState {
    public final context.CoroutineContext context;
    /** One slot per thread element of the context. */
    public final Object[] elements;

    public ThreadLocalState(context.CoroutineContext context, int count) {
        this.context = context;
        this.elements = new Object[count];
    }
}
