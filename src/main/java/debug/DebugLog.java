package debug;

import android.util.Log;

public final class DebugLog {
    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
