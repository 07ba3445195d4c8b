/*
 * Application base that owns the Hilt application component manager. On the first onCreate it
 * fetches the generated component before running the platform's onCreate.
 */
package app.inject;

import android.app.Application;

import com.samsung.android.samsungpassautofill.application.AutofillApplication;

import factory.ModuleFactory;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class AutofillBaseApplication extends Application implements GeneratedComponentManager {
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ModuleFactory(29, this));
    /**
     * Guards the component fetch in onCreate so it runs at most once per instance.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            // The first call makes the manager create the component. The cast requires it to
            // implement ComponentRegistry, which SingletonComponentImpl does.
            ComponentRegistry componentRegistry = (ComponentRegistry) generatedComponent();
            // The cast requires every concrete subclass to be an AutofillApplication.
            AutofillApplication application = (AutofillApplication) this;
            // Calling getClass here throws NullPointerException if the component is null.
            componentRegistry.getClass();
        }
        super.onCreate();
    }
}
