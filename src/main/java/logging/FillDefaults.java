package logging;

import android.content.Context;
import android.util.Log;

/**
 * Log lines of the diagnostics client, tagged with the service id it was initialised with.
 */
public final class FillDefaults {
    public static String tag = "DIAGMON_SDK";

    public static void init(Context context, String serviceId) {
        tag = "DIAGMON_SDK[" + serviceId + "]";
    }

    public static void info(String message) {
        Log.i(tag, message);
    }

    public static void warn(String message) {
        Log.w(tag, message);
    }

    public static void error(String message) {
        Log.e(tag, message);
    }
}
