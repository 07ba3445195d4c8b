/*
 * Every overload ends in write, which drops lines below level and prints the rest through
 * android.util.Log under a "module/tag" tag. The overloads differ only in their names and in the
 * priority they pass. The two Throwable overloads fix the module to "HBDPI" and append the stack
 * trace. level is static, mutable state that each call reads.
 */
package logging;

import android.util.Log;

/**
 * The app's log: each line is tagged with its module ("HBDPI", "CMN" ...) and the class tag.
 * level is the lowest android.util.Log priority written.
 */
public final class AppLog {
    /**
     * Log priorities run from VERBOSE 2 to ERROR 6; setting level to Log.WARN (5) silences every
     * debug and info overload.
     */
    public static int level = Log.DEBUG;
    /**
     * Copied from level once, when the class loads; later changes to level do not reach it, and
     * write reads only level.
     */
    public static int logLevel = level;

    private AppLog() {
    }

    private static void write(int priority, String module, String tag, String msg, Throwable t) {
        // Example: at the default level DEBUG (3), an INFO (4) line is written and a VERBOSE (2)
        // line would be dropped.
        if (priority >= level) {
            // When t is null, msg is logged alone; otherwise the stack trace follows on a new
            // line. An example tag is "CMN/Loader".
            Log.println(priority, module + "/" + tag, t == null ? msg : msg + "\n" + Log.getStackTraceString(t));
        }
    }

    public static void d(String module, String tag, String msg) {
        write(Log.DEBUG, module, tag, msg, null);
    }

    public static void debug(String module, String tag, String msg) {
        write(Log.DEBUG, module, tag, msg, null);
    }

    public static void logDebug(String module, String tag, String msg) {
        write(Log.DEBUG, module, tag, msg, null);
    }

    public static void i(String module, String tag, String msg) {
        write(Log.INFO, module, tag, msg, null);
    }

    public static void info(String module, String tag, String msg) {
        write(Log.INFO, module, tag, msg, null);
    }

    public static void log(String module, String tag, String msg) {
        write(Log.INFO, module, tag, msg, null);
    }


    public static void warn(String module, String tag, String msg) {
        write(Log.WARN, module, tag, msg, null);
    }

    public static void warning(String module, String tag, String msg) {
        write(Log.WARN, module, tag, msg, null);
    }

    public static void logWarning(String module, String tag, String msg) {
        write(Log.WARN, module, tag, msg, null);
    }

    public static void e(String module, String tag, String msg) {
        write(Log.ERROR, module, tag, msg, null);
    }

    public static void error(String module, String tag, String msg) {
        write(Log.ERROR, module, tag, msg, null);
    }

    /**
     * Java picks this overload over e(module, tag, msg) only by the static type of the third
     * argument, Throwable rather than String.
     */
    public static void e(String tag, String msg, Throwable t) {
        write(Log.ERROR, "HBDPI", tag, msg, t);
    }

    public static void exception(String tag, String msg, Throwable t) {
        write(Log.ERROR, "HBDPI", tag, msg, t);
    }
}
