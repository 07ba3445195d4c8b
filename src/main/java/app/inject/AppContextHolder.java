/*
 * Exposes the application context through a static getter that delegates to SharedHelpers, next to
 * a static weak context reference and lock object.
 */
package app.inject;

import android.content.Context;

import java.lang.ref.WeakReference;

import app.support.text.SharedHelpers;

public abstract class AppContextHolder {
    public static WeakReference contextRef = new WeakReference(null);
    public static final Object lock = new Object();

    public static final Context getAppContext() {
        return SharedHelpers.getApplicationContext();
    }
}
