/*
 * Answers whether a named package is installed by asking the package manager, and logs a not-found
 * error under LOG_TAG before reporting false.
 */
package app.auth;

import android.content.Context;
import android.content.pm.PackageManager;

import feature.ProviderFeatureCheck;

public abstract class PackageChecker {
    public static final String LOG_TAG;

    static {
        // Reading the field makes sure ProviderFeatureCheck is initialized first.
        int flags = ProviderFeatureCheck.flags;
        // Evaluates to "i:PackageChecker".
        LOG_TAG = "i:" + PackageChecker.class.getSimpleName();
    }

    public static boolean isPackageInstalled(Context context, String str) {
        try {
            // The name is trimmed first, so " pkg " matches "pkg"; a null name throws before the
            // lookup happens.
            return context.getPackageManager().getPackageInfo(str.trim(), 128) != null;
        } catch (PackageManager.NameNotFoundException e) {
            PassLog.logWarning(LOG_TAG, "Name not found Exception : " + e);
            return false;
        }
    }
}
