/*
 * Activity-level component made by ActivityComponentImpl's builder. It injects fields into the
 * authentication activity and into BaseAutofillActivity subclasses chosen by their kind value. It
 * also supplies the Hilt view model factory for the search and view-all view models. Every
 * dependency is drawn from the shared SingletonComponentImpl. The retained component is kept only
 * to be handed to each view model component.
 */
package app.inject;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.samsung.android.samsungpassautofill.spass.DorroNiaCardAndProfileActivity;
import com.samsung.android.samsungpassautofill.spass.DorroNiaSignUpActivity;
import com.samsung.android.samsungpassautofill.search.viewmodel.SearchViewModelImpl;
import com.samsung.android.samsungpassautofill.viewaccounts.viewmodel.ShowAllItemViewModelImpl;

import java.util.Arrays;
import java.util.HashSet;

import accountlist.ScopedEventSource;
import common.ViewBinder;
import common.ViewStateHolder;
import app.search.flow.ObservableScope;
import app.search.flow.BaseAutofillActivity;
import app.auth.handler.ActivityScopeBinder;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.internal.GeneratedComponent;
import viewmodel.ProviderModule;

public final class AppComponentImpl implements ActivityScopeBinder, ObservableScope, ViewBinder, ViewStateHolder, ScopedEventSource, ProviderModule, ActivityComponent, GeneratedComponent {
    public final ActivityComponentImpl activityRetainedComponent;
    public final SingletonComponentImpl singletonComponent;

    public AppComponentImpl(SingletonComponentImpl singletonComponentImpl, ActivityComponentImpl activityComponentImpl) {
        this.singletonComponent = singletonComponentImpl;
        this.activityRetainedComponent = activityComponentImpl;
    }

    /**
     * Each injection builds a new AutofillRepo through createDependencies, but the data sources
     * inside it are shared static instances. The pass controller comes from
     * PassController.getInstance.
     */
    @Override
    public final void injectAuthActivity(com.samsung.android.samsungpassautofill.authentication.AuthActivity authActivity) {
        authActivity.itemLoader = singletonComponent.createDependencies();
        authActivity.passController = singletonComponent.getWorkManager();
        authActivity.responseBuilder = app.autofill.AutofillHelper.getInstance();
    }

    /**
     * The card and profile form (kind 1) and the sign-up screen (kind 2) get the autofill helper,
     * the repository and the pass controller; the search and view-all screens inject nothing.
     */
    @Override
    public final void injectBaseAutofillActivity(BaseAutofillActivity activity) {
        // The casts rely on kind matching the concrete class: kind 1 must be a
        // DorroNiaCardAndProfileActivity and kind 2 a DorroNiaSignUpActivity, or a
        // ClassCastException follows. Any other kind is left untouched.
        if (activity.kind == 1) {
            DorroNiaCardAndProfileActivity form = (DorroNiaCardAndProfileActivity) activity;
            form.autofillHelper = app.autofill.AutofillHelper.getInstance();
            form.autofillRepository = singletonComponent.createDependencies();
            form.dorroNiaController = singletonComponent.getWorkManager();
        } else if (activity.kind == 2) {
            DorroNiaSignUpActivity signUp = (DorroNiaSignUpActivity) activity;
            signUp.autofillHelper = app.autofill.AutofillHelper.getInstance();
            signUp.autofillRepository = singletonComponent.createDependencies();
            signUp.dorroNiaController = singletonComponent.getWorkManager();
        }
    }

    /**
     * The activity's view model factory: the two injected view models by class name, each built in
     * a fresh view model component.
     */
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // These names must match the keys ViewModelFactories puts in its map, or the factory will
        // not find a provider for a listed view model.
        HashSet<String> keys = new HashSet<>(Arrays.asList(SearchViewModelImpl.class.getName(), ShowAllItemViewModelImpl.class.getName()));
        // The singleton's context is cast to Application, so AppCacheStore must hold the
        // application object itself; any other Context throws ClassCastException here.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance((Application) singletonComponent.appModule.context, keys,
                new ViewModelComponentBuilder() {
                    @Override
                    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                        return this;
                    }

                    @Override
                    public ViewModelComponent build() {
                        // Each build creates a new ViewModelFactories holding new per-index
                        // providers.
                        return new ViewModelFactories(singletonComponent, activityRetainedComponent);
                    }
                });
    }
}
