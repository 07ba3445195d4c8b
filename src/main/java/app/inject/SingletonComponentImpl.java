/*
 * App-wide component built around the context in AppCacheStore. createDependencies assembles an
 * AutofillRepo from six data sources, and getWorkManager supplies the PassController that most
 * consumers also take. The builder methods create ActivityComponentImpl and
 * FragmentComponentBuilder instances that all point back at this one component. Four of the data
 * sources are lazily created static instances guarded by double-checked locking, so repeated calls
 * share them.
 */
package app.inject;

import android.app.Service;
import android.content.Context;

import app.autofill.CompatListener;
import app.autofill.ComponentProvider;
import app.autofill.ComponentProvider2;
import cache.AppCacheStore;
import common.Preconditions2;
import app.autofill.data.CreditCardDataSource;
import app.autofill.data.CredentialRepository;
import app.autofill.data.OtpDataSource;
import app.autofill.data.ProfileDataSource;
import app.autofill.data.UpiAccountSource;
import app.autofill.data.VirtualCardSource;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import locks.LockObject;
import autofill.data.AutofillRepo;
import singleton.InstanceFactory;
import app.autofill.util.PassController;

public final class SingletonComponentImpl implements ComponentRegistry, ComponentProvider, CompatListener, ComponentProvider2,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * The source of the context for every dependency below. Each use re-reads it and runs
     * checkNotNull first.
     */
    public final AppCacheStore appModule;
    public final SingletonComponentImpl self = this;

    public SingletonComponentImpl(AppCacheStore appCacheStore) {
        this.appModule = appCacheStore;
    }

    /**
     * Each call returns a new AutofillRepo. The credential, profile, virtual card and credit card
     * sources are constructed only while their static instance is null, and are then stored there
     * and reused.
     */
    public final AutofillRepo createDependencies() {
        Context context = this.appModule.context;
        Preconditions2.checkNotNull(context);
        PassController workManager = getWorkManager();
        LockObject lockObject = CredentialRepository.lock;
        CredentialRepository instance = CredentialRepository.instance;
        // The unlocked read is the fast path. The second read inside synchronized keeps two racing
        // threads from each constructing and storing a repository.
        if (instance == null) {
            synchronized (lockObject) {
                instance = CredentialRepository.instance;
                if (instance == null) {
                    instance = new CredentialRepository(context, workManager);
                    CredentialRepository.instance = instance;
                }
            }
        }
        Context context2 = this.appModule.context;
        Preconditions2.checkNotNull(context2);
        workManager = getWorkManager();
        // The OTP source is taken from its own factory rather than from a locked static field.
        OtpDataSource companion = OtpDataSource.factory.getInstance(context2, workManager);
        context2 = this.appModule.context;
        Preconditions2.checkNotNull(context2);
        InstanceFactory companion2 = ProfileDataSource.factory;
        ProfileDataSource instance2 = ProfileDataSource.instance;
        if (instance2 == null) {
            // The profile and credit card sources synchronize on their factory object, while the
            // credential and virtual card sources use a LockObject field.
            synchronized (companion2) {
                instance2 = ProfileDataSource.instance;
                if (instance2 == null) {
                    instance2 = new ProfileDataSource(context2);
                    ProfileDataSource.instance = instance2;
                }
            }
        }
        Context context3 = this.appModule.context;
        Preconditions2.checkNotNull(context3);
        workManager = getWorkManager();
        LockObject lockObject2 = VirtualCardSource.lock;
        VirtualCardSource instance3 = VirtualCardSource.instance;
        if (instance3 == null) {
            synchronized (lockObject2) {
                instance3 = VirtualCardSource.instance;
                if (instance3 == null) {
                    instance3 = new VirtualCardSource(context3);
                    VirtualCardSource.instance = instance3;
                }
            }
        }
        Context context4 = this.appModule.context;
        Preconditions2.checkNotNull(context4);
        workManager = getWorkManager();
        InstanceFactory companion3 = CreditCardDataSource.factory;
        CreditCardDataSource instance4 = CreditCardDataSource.instance;
        if (instance4 == null) {
            synchronized (companion3) {
                instance4 = CreditCardDataSource.instance;
                if (instance4 == null) {
                    instance4 = new CreditCardDataSource(context4);
                    CreditCardDataSource.instance = instance4;
                }
            }
        }
        Context context5 = this.appModule.context;
        Preconditions2.checkNotNull(context5);
        // Argument order is credential, OTP, profile, virtual card, credit card, then the UPI
        // source from UpiAccountSource.lock.
        return new AutofillRepo(instance, companion, instance2, instance3, instance4, UpiAccountSource.lock.getInstance(context5));
    }

    public final PassController getWorkManager() {
        Context context = this.appModule.context;
        Preconditions2.checkNotNull(context);
        PassController instance = PassController.getInstance(context);
        // This check fails if PassController.getInstance returns null, so callers never receive a
        // null controller.
        Preconditions2.checkExpressionValueIsNotNull(instance, "getInstance(context)");
        return instance;
    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each build creates a new ActivityComponentImpl tied to this component.
        return () -> new ActivityComponentImpl(this.self);
    }

    @Override
    public final ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilder() {
            @Override
            public ServiceComponentBuilder service(Service service) {
                return this;
            }

            @Override
            public ServiceComponent build() {
                return new FragmentComponentBuilder(self);
            }
        };
    }
}
