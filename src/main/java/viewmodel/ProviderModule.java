package viewmodel;

/**
 * Marks the activity component as a source of view model factories.
 */
public interface ProviderModule {
}
