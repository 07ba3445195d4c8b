package app.inject;

import injection.InjectionMarker;
import app.autofill.spass.FragmentScopeProvider;

/**
 * Keeps only the singleton component. Nothing is held at fragment scope.
 */
public final class FragmentComponentBuilder implements FragmentScopeProvider, InjectionMarker {
    public final SingletonComponentImpl singletonComponent;

    public FragmentComponentBuilder(SingletonComponentImpl singletonComponentImpl) {
        this.singletonComponent = singletonComponentImpl;
    }
}
