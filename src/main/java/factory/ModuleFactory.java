package factory;

import android.content.Context;

import app.inject.SingletonComponentImpl;
import cache.AppCacheStore;
import dagger.hilt.android.internal.managers.ComponentSupplier;

/**
 * One supplier class for several call sites, told apart by kind. Kind 29 builds the application's
 * singleton component around the application context.
 */
public final class ModuleFactory implements ComponentSupplier {
    public final int kind;
    public final Object arg;

    public ModuleFactory(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 29:
                return new SingletonComponentImpl(new AppCacheStore((Context) this.arg));
            default:
                throw new AssertionError(this.kind);
        }
    }
}
