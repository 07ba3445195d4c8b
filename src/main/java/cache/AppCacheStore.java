package cache;

import android.content.Context;

/**
 * The application context module: the context every singleton binding is built from.
 */
public final class AppCacheStore {
    public final Context context;

    public AppCacheStore(Context context) {
        this.context = context;
    }
}
