/*
 * Thin wrappers over android.util.Log; e tags with the source's simple class name and logs the
 * full stack trace.
 */
package debug;

import android.util.Log;

public final class DebugLog {
    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String msg) {
        Log.d("DebugLog", msg);
    }

    public static void e(Class<?> source, Throwable t) {
        Log.e(source.getSimpleName(), String.valueOf(t), t);
    }
}
