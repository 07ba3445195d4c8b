/*
 * Supplies subclasses with their generated component and view-model factory. The constructor
 * registers an `ActivityInitCallback` that runs once a context is available. `generatedComponent`
 * delegates to a single `ActivityComponentManager`. The default factory is Hilt's activity factory
 * wrapped around the platform default.
 */
package app.auth.handler;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import ui.compat.ActivityInitCallback;

/**
 * Base activity that creates its component manager on first use and forwards generatedComponent()
 * to it.
 */
public abstract class HiltFragmentActivity extends FragmentActivity implements GeneratedComponentManager<Object> {
    /**
     * Marked volatile so the unlocked first check in `generatedComponent` sees a fully built
     * manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public HiltFragmentActivity() {
        addOnContextAvailableListener(new ActivityInitCallback(this, 1));
    }

    @Override
    public final Object generatedComponent() {
        // Lazily creates the component manager with double-checked locking
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
