/*
 * View model component that maps the search and view-all view model class names to
 * ViewModelFactory providers with indices 0 and 1. The keys match the names AppComponentImpl lists
 * for its factory.
 */
package app.inject;

import com.samsung.android.samsungpassautofill.search.viewmodel.SearchViewModelImpl;
import com.samsung.android.samsungpassautofill.viewaccounts.viewmodel.ShowAllItemViewModelImpl;

import dagger.hilt.internal.GeneratedComponent;

import java.util.HashMap;
import java.util.Map;
import viewmodel.ViewModelModule;

public final class ViewModelFactories implements ViewModelModule, GeneratedComponent {
    public ViewModelFactory searchViewModelProvider;
    public ViewModelFactory showAllItemViewModelProvider;

    public ViewModelFactories(SingletonComponentImpl singletonComponentImpl, ActivityComponentImpl activityComponentImpl) {
        this.searchViewModelProvider = new ViewModelFactory(singletonComponentImpl, 0);
        this.showAllItemViewModelProvider = new ViewModelFactory(singletonComponentImpl, 1);
    }

    @Override
    public final Map getHiltViewModelMap() {
        // A fresh map is built on each call, but the two providers in it are the same objects
        // across calls.
        HashMap map = new HashMap(2);
        map.put(SearchViewModelImpl.class.getName(), this.searchViewModelProvider);
        map.put(ShowAllItemViewModelImpl.class.getName(), this.showAllItemViewModelProvider);
        return map;
    }
}
