/*
 * Thin android.util.Log wrappers that join prefix and message, plus a lookup from a numeric update
 * type (1 to 6) to its name.
 */
package logging;

import android.util.Log;

public abstract class AppLogger {
   private static final String[] UPDATE_TYPES = {"NONE", "FORCED_AUTOFILL", "AUTOFILL", "PASS", "AUTHFW", "MULTI"};

   public static String concat(String first, String second) {
      return first + second;
   }

   public static void info(String prefix, String message, String tag) {
      Log.i(tag, prefix + message);
   }

   public static void logWithMessage(String prefix, String message, String tag) {
      Log.e(tag, prefix + message);
   }

   public static void logError(String prefix, Object message, String tag) {
      Log.e(tag, prefix + message);
   }

   /** The name of an UpdateManager update type (1..6). */
   public static String updateTypeName(int updateType) {
      // Update types start at 1: 1 gives "NONE" and 6 gives "MULTI", while 0 or 7 throws
      // ArrayIndexOutOfBoundsException.
      return UPDATE_TYPES[updateType - 1];
   }
}
