package app.search.flow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base of the injected autofill screens. kind names the screen: 0 search, 1 card and profile
 * form, 2 sign-up, 3 view all. Its fields are injected from its activity component once a context
 * is available, and its view models come from that component.
 */
public abstract class BaseAutofillActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public final int kind;
    public ActivityComponentManager componentManager;

    public BaseAutofillActivity(int kind) {
        this.kind = kind;
        addOnContextAvailableListener(context -> ((ObservableScope) generatedComponent()).injectBaseAutofillActivity(this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            this.componentManager = new ActivityComponentManager(this);
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
