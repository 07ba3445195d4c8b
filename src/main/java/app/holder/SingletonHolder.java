package app.holder;

import app.fingerprint.FingerprintManagerFactory;

/**
 * Holds one shared instance, built on the first getInstance call from its argument. Kind 1 builds
 * the FingerprintAuthenticator through FingerprintManagerFactory.
 */
public final class SingletonHolder {
    public final int kind;
    private volatile Object instance;

    public SingletonHolder(int kind) {
        this.kind = kind;
    }

    public final Object getInstance(Object arg) {
        Object result = instance;
        if (result == null) {
            synchronized (this) {
                result = instance;
                if (result == null) {
                    result = FingerprintManagerFactory.INSTANCE.invoke(arg);
                    instance = result;
                }
            }
        }
        return result;
    }
}
