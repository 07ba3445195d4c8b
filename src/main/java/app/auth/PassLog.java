package app.auth;

import android.os.Build;
import android.util.Log;

import app.request.ConstantNames;

public abstract class PassLog {

    /**
     * Build.TYPE is read once, when the class is initialised.
     */
    public static final boolean IS_ENG_BUILD = "eng".equals(Build.TYPE);

    public static String tag(String lvl) {
        return ConstantNames.concat2("[PASS][SDK]", lvl);
    }

    /**
     * Returns true when a message at the given level is to be dropped:
     * levels 4 and up always pass, lower levels only pass on eng builds from level 3.
     */
    public static boolean isLoggable(int level) {
        // Returning true tells callers to drop the message. Info (4) and warning (5) are therefore
        // always emitted.
        if (level >= 4) {
            return false;
        }
        // Level 3 (debug) is emitted only on eng builds.
        if (IS_ENG_BUILD && level >= 3) {
            return false;
        }
        return true;
    }

    public static void logWarning(String subLevel, String logTxt) {
        if (isLoggable(5)) {
            return;
        }
        // android.util.Log rejects a null message, so a placeholder is logged instead.
        if (logTxt == null) {
            logTxt = "null";
        }
        Log.w(tag(subLevel), logTxt);
    }

    public static void logInfo(String subLevel, String logTxt) {
        if (isLoggable(4)) {
            return;
        }
        if (logTxt == null) {
            logTxt = "null";
        }
        Log.i(tag(subLevel), logTxt);
    }

    public static void logWarningWithException(String subLevel, String logTxt, Exception ex) {
        if (isLoggable(5)) {
            return;
        }
        if (logTxt == null) {
            logTxt = "null";
        }
        Log.w(tag(subLevel), logTxt, ex);
    }
}
