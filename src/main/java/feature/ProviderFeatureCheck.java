package feature;

import android.os.SemSystemProperties;

/**
 * Whether the device runs the Samsung platform (its platform version property is set).
 */
public final class ProviderFeatureCheck {
    public static boolean isFeatureEnabled() {
        return !SemSystemProperties.get("ro.build.version.sep", "").isEmpty();
    }
}
