/*
 * Provider that builds one of two view models, selected by the index given at construction. Every
 * get creates a new view model and a new AutofillRepo from the singleton component.
 */
package app.inject;

import android.content.Context;

import com.samsung.android.samsungpassautofill.search.viewmodel.SearchViewModelImpl;
import com.samsung.android.samsungpassautofill.viewaccounts.viewmodel.ShowAllItemViewModelImpl;

import common.Preconditions2;
import app.autofill.AutofillHelper;
import javax.inject.Provider;

public final class ViewModelFactory implements Provider {
    public final SingletonComponentImpl component;
    public final int index;

    public ViewModelFactory(SingletonComponentImpl singletonComponentImpl, int i) {
        this.component = singletonComponentImpl;
        this.index = i;
    }

    @Override
    public final Object get() {
        SingletonComponentImpl singletonComponentImpl = this.component;
        switch (this.index) {
            case 0:
                Context context = singletonComponentImpl.appModule.context;
                Preconditions2.checkNotNull(context);
                // Index 0 builds the search view model from the context and a repository.
                return new SearchViewModelImpl(context, singletonComponentImpl.createDependencies());
            case 1:
                Context context2 = singletonComponentImpl.appModule.context;
                Preconditions2.checkNotNull(context2);
                // Index 1 additionally takes the shared AutofillHelper and the PassController.
                return new ShowAllItemViewModelImpl(context2, AutofillHelper.getInstance(), singletonComponentImpl.getWorkManager(), singletonComponentImpl.createDependencies());
            default:
                // Any index other than 0 or 1 fails with an AssertionError carrying that index.
                throw new AssertionError(this.index);
        }
    }
}
