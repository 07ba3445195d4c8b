/*
 * Process-wide holder that lazily builds one AppCacheStore and returns that same store to every
 * later caller.
 */
package app.cache;

import android.content.Context;

import cache.AppCacheStore;

public final class CacheHolder {

    public static final CacheHolder INSTANCE = new CacheHolder();

    public AppCacheStore cache = null;

    public static AppCacheStore getCache(final Context context) {
        // Locking on INSTANCE keeps the null check and creation together, so concurrent first
        // calls build one store. The application context is preferred so the store does not hold
        // an activity.
        synchronized (INSTANCE) {
            if (INSTANCE.cache == null) {
                final Context appContext =
                        (context.getApplicationContext() != null)
                                ? context.getApplicationContext()
                                : context;

                INSTANCE.cache = new AppCacheStore(appContext);
            }
            return INSTANCE.cache;
        }
    }
}
