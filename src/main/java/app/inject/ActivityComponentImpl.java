/*
 * Activity-retained component made by SingletonComponentImpl's retained builder. It hands out
 * builders for AppComponentImpl, each sharing this component and the singleton component. It also
 * reports the retained lifecycle drawn from a ComponentBuilderProvider wrapped in
 * DoubleCheckProvider.
 */
package app.inject;

import android.app.Activity;

import activity.ActivityScopeProvider;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import javax.inject.Provider;
import scoping.DoubleCheckProvider;

public final class ActivityComponentImpl implements ActivityScopeProvider, ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    /**
     * The anonymous builder below reads this reference to pass this component into every activity
     * component it builds.
     */
    public final ActivityComponentImpl self = this;
    public final SingletonComponentImpl singletonComponent;
    /**
     * Supplies the object returned by getActivityRetainedLifecycle. It is set once, in the
     * constructor.
     */
    public Provider viewModelProvider;

    public ActivityComponentImpl(SingletonComponentImpl singletonComponentImpl) {
        this.singletonComponent = singletonComponentImpl;
        ComponentBuilderProvider componentBuilderProvider = new ComponentBuilderProvider();
        Provider provider = componentBuilderProvider;
        Object uninitialized = DoubleCheckProvider.UNINITIALIZED;
        // The fresh ComponentBuilderProvider is wrapped in DoubleCheckProvider unless it already
        // is one. The unwrapped provider returns a new lifecycle on every get.
        this.viewModelProvider = provider instanceof DoubleCheckProvider ? provider : new DoubleCheckProvider(componentBuilderProvider);
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder() {
            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                return this;
            }

            @Override
            public ActivityComponent build() {
                // Each build makes a new AppComponentImpl, but all of them share this retained
                // component and its singleton component.
                return new AppComponentImpl(singletonComponent, self);
            }
        };
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // The cast holds because the provider set in the constructor yields
        // ActivityRetainedComponentManager lifecycles.
        return (ActivityRetainedLifecycle) this.viewModelProvider.get();
    }
}
