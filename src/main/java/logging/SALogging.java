package logging;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import analytics.AnalyticsLogger;
import app.inject.AppContextHolder;

/** The list screens' analytics switch and event log (handed to AnalyticsLogger). */
public final class SALogging {
    public static boolean enabled = true;

    public static void insertEventLog(String screenId, String eventId) {
        if (enabled) {
            AnalyticsLogger.logEvent(screenId, eventId);
        }
    }

    /** The vault's state is_display_salog asks for screen ids on screen (never on user builds). */
    public static boolean shouldShowScreenId() {
        if ("user".equals(Build.TYPE)) {
            return false;
        }
        Uri states = Uri.parse("content://com.samsung.android.dorronia.provider.DorroNiaProvider/states");
        try (Cursor cursor = AppContextHolder.getAppContext().getContentResolver()
                .query(states, null, "attribute = ?", new String[]{"is_display_salog"}, null)) {
            return cursor != null && cursor.moveToFirst()
                    && "true".equals(cursor.getString(cursor.getColumnIndexOrThrow("value")));
        } catch (RuntimeException e) {
            return false;
        }
    }
}
