package activity;

/**
 * Marks the activity-retained component.
 */
public interface ActivityScopeProvider extends dagger.hilt.android.components.ActivityRetainedComponent {
}
