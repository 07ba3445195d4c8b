/*
 * Sends analytics logs through a static PluginBoardCallback and, on non-user builds where a
 * provider setting allows it, also shows each logged line as a message. Both callback and context
 * are static and must be set before logging, because logEvent and logScreen call callback without
 * a null check. Screen ids get the _S suffix when the window manager reports a folded display.
 * initSalog sets up the analytics SDK with a tracking id and a version string derived from a
 * platform integer.
 */
package app.dorronia;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.StatusCodeCollector;

import com.samsung.android.honeyboard.plugins.board.PluginBoardCallback;
import com.samsung.android.view.SemWindowManager;

import app.analytics.LogBuilder;
import logging.FillDefaults;
import logging.AppLog;
import app.passkey.util.PasskeyUtil;

import app.util.MessageHandler;
import app.util.XorStringDecoder;

import autofill.policy.PolicyUtil;

import analyticsconfig.AnalyticsConfig;
import analyticsconfig.AnalyticsSdk;
import app.util.SemApi;

public abstract class SalogTracker {

    public static final String FOLDED_SUFFIX = "_S";
    public static final String LOG_SOURCE = XorStringDecoder.decodeString("UkRRb3kKfmdOfRdTdgc=");
    public static final String TAG = FillDefaults.class.getSimpleName();
    public static PluginBoardCallback callback;
    public static Context context;
    public static StatusCodeCollector lifecycleObserver = null;

    /**
     * -1 is the no-value marker, so logEventWithValue leaves the value unset; a real value of -1
     * therefore can't be logged.
     */
    public static void logEvent(String screenId, String eventID) {
        logEventWithValue(screenId, eventID, -1);
    }

    public static void logEventWithValue(String screenId, String eventID, long value) {
        // This text is built before the fold suffix is added, so the message shows the screen id
        // without _S, unlike in logScreen.
        String logInfo = "screenId:" + screenId + ", eventId:" + eventID + ", detail:null, value:" + value;
        PolicyUtil.initLogLevel();

        LogBuilder logBuilder = new LogBuilder(0);
        logBuilder.setEventId(eventID);
        // A null or empty screen id is not set on the log and gets no suffix. Example: screen 101
        // on a folded device is logged as 101_S.
        if (!TextUtils.isEmpty(screenId)) {
            if (PasskeyUtil.INSTANCE.isWmControlsDisplaySupported() && SemWindowManager.getInstance().isFolded()) {
                screenId = screenId + FOLDED_SUFFIX;
            }
            logBuilder.setScreenId(screenId);
        }
        if (value != -1) {
            logBuilder.setValue(value);
        }
        callback.sendLog(logBuilder.build(), null);

        if (isSalogEnabled()) {
            MessageHandler.showMessage(context, logInfo);
        }
    }

    public static void logScreen(String screenId) {
        if (PasskeyUtil.INSTANCE.isWmControlsDisplaySupported() && SemWindowManager.getInstance().isFolded()) {
            screenId = screenId + FOLDED_SUFFIX;
        }
        String logInfo = "screenId:" + screenId;
        PolicyUtil.initLogLevel();

        PluginBoardCallback callback = SalogTracker.callback;
        LogBuilder logBuilder = new LogBuilder(1);
        logBuilder.setScreen(screenId);
        callback.sendLog(logBuilder.build(), null);

        if (isSalogEnabled()) {
            MessageHandler.showMessage(context, logInfo);
        }
    }

    public static boolean isSalogEnabled() {
        boolean isSALoggingEnabled = false;
        // Only non-user builds query the provider, and the first row's value column must equal
        // "true". A null or empty cursor leaves the result false, and any exception, such as a
        // missing column, is logged and also gives false.
        if (context != null && !"user".equals(Build.TYPE)) {
            Uri uri = Uri.parse("content://com.samsung.android.dorronia.provider.DorroNiaProvider/states");
            try {
                try (Cursor cursor = context.getContentResolver().query(uri, null, null, new String[]{"is_display_salog"}, null)) {
                    if (cursor != null && cursor.getCount() >= 1) {
                        cursor.moveToFirst();
                        isSALoggingEnabled = Boolean.TRUE.toString().equals(cursor.getString(cursor.getColumnIndexOrThrow("value")));
                    }
                }
            } catch (Exception e) {
                PolicyUtil.logInfo(TAG, "Failed to query displaySALogging " + e);
            }
        }
        return isSALoggingEnabled;
    }

    public static void initSalog(Application application) {
        AnalyticsConfig logConfig = initLogSource(application);
        AnalyticsSdk.init(application, logConfig);
    }

    private static AnalyticsConfig initLogSource(Application application) {
        int logLevel = AppLog.logLevel;
        AnalyticsConfig salogConfig = new AnalyticsConfig();
        salogConfig.trackingId = LOG_SOURCE;
        salogConfig.version = initLogVersion(application.getApplicationContext());
        salogConfig.enabled = true;
        return salogConfig;
    }

    private static String initLogVersion(Context context) {
        String ret = "0.1";
        if (context.getPackageManager().hasSystemFeature("com.samsung.feature.samsung_experience_mobile")) {
            int versionInt = SemApi.intField(Build.VERSION.class, "SEM_PLATFORM_INT", 0);
            // The major part is the integer divided by 10000, and the minor part is the next two
            // digits: 130500 gives 13.5. Devices without the feature keep 0.1.
            ret = (versionInt / 10000) + "." + (versionInt % 10000) / 100;
            PolicyUtil.initLogLevel();
        }
        return ret;
    }
}
