/*
 * Process-wide single cache of drawables keyed by int, backed by an LruDrawableCache whose budget
 * is measured in kilobytes; every access locks the inner cache object.
 */
package app.util;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import autofill.policy.PolicyUtil;

public final class DrawableCache {
    public static DrawableCache instance;

    public final LruDrawableCache cache;

    public DrawableCache() {
        // One eighth of the maximum heap, in kilobytes
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024L / 8L);

        this.cache = new LruDrawableCache(cacheSize);
    }

    /**
     * Class-level synchronization keeps two threads from each creating an instance.
     */
    public synchronized static DrawableCache getInstance() {
        if (instance == null) {
            instance = new DrawableCache();
        }
        return instance;
    }

    public final void clear() {
        synchronized (this.cache) {
            PolicyUtil.logDebug("d", "clearData " + this.cache);

            try {
                // Failures are logged and swallowed, so clear never throws.
                this.cache.evictAll();
            } catch (Exception e) {
                PolicyUtil.logInfo("d", "clearData - e: " + e.toString());
            }
        }
    }

    public final Drawable getDrawable(int key) {
        synchronized (this.cache) {
            // Returns null when the key is absent or has been evicted.
            return (Drawable) this.cache.get(key);
        }
    }

    public final void putDrawable(BitmapDrawable drawable, int key) {
        synchronized (this.cache) {
            this.cache.put(key, drawable);
        }
    }
}
