package accountlist;

/**
 * Marks the activity component as an injector of the account list screen.
 */
public interface ScopedEventSource {
}
