package app.inject;

import accountlist.ScopedEventSource;
import common.ViewBinder;
import common.ViewStateHolder;
import app.search.flow.ObservableScope;
import app.auth.handler.ActivityScopeBinder;
import dagger.hilt.internal.GeneratedComponent;
import viewmodel.ProviderModule;

/**
 * Only holds the singleton and activity-retained components it was built from. It adds no state of
 * its own.
 */
public final class AppComponentImpl implements ActivityScopeBinder, ObservableScope, ViewBinder, ViewStateHolder, ScopedEventSource, ProviderModule, GeneratedComponent {
    public final ActivityComponentImpl activityRetainedComponent;
    public final SingletonComponentImpl singletonComponent;

    public AppComponentImpl(SingletonComponentImpl singletonComponentImpl, ActivityComponentImpl activityComponentImpl) {
        this.singletonComponent = singletonComponentImpl;
        this.activityRetainedComponent = activityComponentImpl;
    }
}
