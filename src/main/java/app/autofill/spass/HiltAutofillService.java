/*
 * Base autofill service that lazily creates its dependency-injection component. It fills the
 * AutofillServiceMain fields from that component once, before the framework's onCreate runs.
 * generatedComponent is guarded for concurrent callers, and onCreate relies on the concrete
 * service being an AutofillServiceMain.
 */
package app.autofill.spass;

import android.service.autofill.AutofillService;

import app.inject.FragmentComponentBuilder;
import app.inject.SingletonComponentImpl;

import com.samsung.android.samsungpassautofill.AutofillServiceMain;

import app.autofill.AutofillHelper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltAutofillService extends AutofillService implements GeneratedComponentManager {
    public volatile ServiceComponentManager hiltComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check under the lock stops two threads from each building a manager.
        if (this.hiltComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.hiltComponentManager == null) {
                    this.hiltComponentManager = new ServiceComponentManager(this);
                }
            }
        }
        return this.hiltComponentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag limits injection to one pass even if onCreate is entered again.
        if (!this.injected) {
            this.injected = true;
            FragmentComponentBuilder fragmentComponentBuilder = (FragmentComponentBuilder) (FragmentScopeProvider) generatedComponent();
            // The cast fails with ClassCastException for any subclass that is not
            // AutofillServiceMain.
            AutofillServiceMain autofillServiceMain = (AutofillServiceMain) this;
            SingletonComponentImpl singletonComponentImpl = fragmentComponentBuilder.singletonComponent;
            autofillServiceMain.passController = singletonComponentImpl.getWorkManager();
            autofillServiceMain.formHelper = AutofillHelper.getInstance();
            autofillServiceMain.clientFormMapper = singletonComponentImpl.createDependencies();
        }
        super.onCreate();
    }
}
