package analyticsconfig;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsLogger;

/**
 * The app's analytics client. Records wait in a bounded queue for the analytics service, which
 * lives outside the app; nothing is queued before init() or while the configuration is disabled.
 */
public final class AnalyticsSdk {
    public static final int MAX_QUEUED = 500;
    public static final ArrayDeque<Map<String, String>> queue = new ArrayDeque<>();
    public static AnalyticsConfig config;
    public static Context context;

    public static synchronized void init(Context context, AnalyticsConfig analyticsConfig) {
        AnalyticsSdk.context = context.getApplicationContext();
        config = analyticsConfig;
        AnalyticsLogger.enabled = analyticsConfig.enabled;
    }

    /** Queues one record (type, its fields, tracking id and app version); the oldest is dropped when full. */
    public static synchronized void send(String type, Map<String, String> fields) {
        if (config == null || !config.enabled) {
            return;
        }
        HashMap<String, String> record = new HashMap<>(fields);
        record.put("t", type);
        record.put("tid", config.trackingId);
        record.put("av", config.version);
        record.put("ts", Long.toString(System.currentTimeMillis()));
        if (queue.size() == MAX_QUEUED) {
            queue.removeFirst();
        }
        queue.addLast(record);
    }
}
