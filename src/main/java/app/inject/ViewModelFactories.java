package app.inject;

import dagger.hilt.internal.GeneratedComponent;
import viewmodel.ViewModelModule;

public final class ViewModelFactories implements ViewModelModule, GeneratedComponent {
    public ViewModelFactory searchViewModelProvider;
    public ViewModelFactory showAllItemViewModelProvider;

    public ViewModelFactories(SingletonComponentImpl singletonComponentImpl, ActivityComponentImpl activityComponentImpl) {
        // These indices must match the switch in ViewModelFactory.get(): 0 for search and 1 for
        // show-all.
        this.searchViewModelProvider = new ViewModelFactory(singletonComponentImpl, 0);
        this.showAllItemViewModelProvider = new ViewModelFactory(singletonComponentImpl, 1);
    }
}
