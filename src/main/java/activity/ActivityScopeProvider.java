package activity;

/**
 * Marks the activity-retained component.
 */
public interface ActivityScopeProvider {
}
