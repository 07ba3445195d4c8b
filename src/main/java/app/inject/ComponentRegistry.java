package app.inject;

/**
 * What the application's injection needs from the singleton component (the component adds no members).
 */
public interface ComponentRegistry {
}
