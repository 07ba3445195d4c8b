package app.auth.handler;

/**
 * Marks the activity component as an injector of the unlock screen.
 */
public interface ActivityScopeBinder {
}
