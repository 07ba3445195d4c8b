package app.inject;

import activity.ActivityScopeProvider;
import dagger.hilt.internal.GeneratedComponent;
import javax.inject.Provider;
import scoping.DoubleCheckProvider;

public final class ActivityComponentImpl implements ActivityScopeProvider, dagger.hilt.android.internal.managers.a_2,
        dagger.hilt.android.internal.managers.f_2, GeneratedComponent {
    public final ActivityComponentImpl self = this;
    public final SingletonComponentImpl singletonComponent;
    public Provider viewModelProvider;

    public ActivityComponentImpl(SingletonComponentImpl singletonComponentImpl) {
        this.singletonComponent = singletonComponentImpl;
        ComponentBuilderProvider componentBuilderProvider = new ComponentBuilderProvider();
        Provider provider = componentBuilderProvider;
        Object uninitialized = DoubleCheckProvider.UNINITIALIZED;
        // The instanceof check prevents wrapping a provider twice. Here it is always false,
        // because the provider is a fresh ComponentBuilderProvider.
        this.viewModelProvider = provider instanceof DoubleCheckProvider ? provider : new DoubleCheckProvider(componentBuilderProvider);
    }
}
