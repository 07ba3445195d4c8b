package app.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds one analytics record for the keyboard host's sendLog: kind 0 an event, kind 1 a screen
 * view (the same fields as analytics.AnalyticsLogger).
 */
public final class LogBuilder {
    private final HashMap<String, String> fields = new HashMap<>();

    public LogBuilder(int kind) {
        fields.put("t", kind == 0 ? "event" : "screen");
    }

    public void setEventId(String eventId) {
        fields.put("en", eventId);
    }

    public void setScreenId(String screenId) {
        fields.put("pn", screenId);
    }

    public void setScreen(String screenId) {
        fields.put("pn", screenId);
    }

    public void setValue(long value) {
        fields.put("ev", Long.toString(value));
    }

    public Map<String, String> build() {
        return new HashMap<>(fields);
    }
}
