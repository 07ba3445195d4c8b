package app.autofill.spass;

/**
 * Marks the service component as the autofill service's injector.
 */
public interface FragmentScopeProvider extends dagger.hilt.android.components.ServiceComponent {
}
