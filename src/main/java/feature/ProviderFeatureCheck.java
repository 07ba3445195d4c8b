package feature;

import android.os.Build;

import app.util.SemApi;

/**
 * Whether the device runs the Samsung platform: flags is its SEM_INT version, 0 elsewhere.
 */
public final class ProviderFeatureCheck {
    public static final int flags = SemApi.intField(Build.VERSION.class, "SEM_INT", 0);

    public static boolean isFeatureEnabled() {
        return flags > 0;
    }
}
