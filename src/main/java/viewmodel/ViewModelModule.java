package viewmodel;

/**
 * Marks the view model component.
 */
public interface ViewModelModule extends dagger.hilt.android.components.ViewModelComponent,
        dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint {
}
