/*
 * Caches the first result of the wrapped provider using double-checked locking: a lock-free read
 * of the volatile instance, then a recheck under the lock before provider.get() is called once.
 */
package scoping;

import javax.inject.Provider;

/**
 * Wraps a provider so that its get() runs once and the result is reused.
 */
public final class DoubleCheckProvider implements Provider {
    /**
     * A sentinel that no provider result can equal, so a null result is cached too.
     */
    public static final Object UNINITIALIZED = new Object();
    private volatile Provider provider;
    private volatile Object instance = UNINITIALIZED;

    public DoubleCheckProvider(Provider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    instance = result;
                    // Cleared only after instance is set, so later callers return at the first
                    // check and never read provider.
                    provider = null;
                }
            }
        }
        return result;
    }
}
