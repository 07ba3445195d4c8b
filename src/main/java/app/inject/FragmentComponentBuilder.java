/*
 * Serves as the component that SingletonComponentImpl's service builder returns. It holds only the
 * singleton component it was built from.
 */
package app.inject;

import dagger.hilt.internal.GeneratedComponent;
import app.autofill.spass.FragmentScopeProvider;

public final class FragmentComponentBuilder implements FragmentScopeProvider, GeneratedComponent {
    public final SingletonComponentImpl singletonComponent;

    public FragmentComponentBuilder(SingletonComponentImpl singletonComponentImpl) {
        this.singletonComponent = singletonComponentImpl;
    }
}
