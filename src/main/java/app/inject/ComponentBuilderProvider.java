package app.inject;

import javax.inject.Provider;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;

public final class ComponentBuilderProvider implements Provider {
    @Override
    public final Object get() {
        // A new retained-scope lifecycle is returned on every call. Any caching comes only from
        // the wrapper around this provider.
        return ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
    }
}
