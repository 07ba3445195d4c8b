package analytics;

import java.util.Map;

/** Sends built screen logs to the analytics client. */
public final class AnalyticsTracker {
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void sendLog(Map<String, String> log) {
        AnalyticsLogger.logScreen(log.get("pn"));
    }
}
