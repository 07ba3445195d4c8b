package viewmodel;

/**
 * Marks the activity component as a source of view model factories.
 */
public interface ProviderModule extends dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint {
}
