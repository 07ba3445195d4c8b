package context;

/**
 * Identifies an Element kind within a CoroutineContext.
 */
public interface Key {
}
