package common;

/**
 * Marks the activity component as a source of view components.
 */
public interface ViewBinder {
}
