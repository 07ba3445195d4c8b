package common;

/**
 * Marks the activity component as a source of fragment components.
 */
public interface ViewStateHolder {
}
