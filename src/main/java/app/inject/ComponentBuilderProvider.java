package app.inject;

import javax.inject.Provider;
import viewmodel.ViewModelComponentBuilder;

public final class ComponentBuilderProvider implements Provider {
    @Override
    public final Object get() {
        // A new ViewModelComponentBuilder is returned on every call. Any caching comes only from
        // the wrapper around this provider.
        return new ViewModelComponentBuilder();
    }
}
