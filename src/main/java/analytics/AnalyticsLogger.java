/*
 * Builds small string maps for screen views, events, counted events and setting values and hands
 * each to AnalyticsSdk.send under the record type "screen", "event" or "status". Every logEvent,
 * logEventWith and sendEvent overload ends in the three-argument logEvent, so they differ only in
 * name and in which arguments default to null. Keys are short codes: "pn" for the screen, "en" for
 * the event, "cd" for details and "ev" for a value. Whether a record is kept is decided inside
 * AnalyticsSdk.send, not here.
 */
package analytics;

import java.util.HashMap;
import java.util.Map;

import analyticsconfig.AnalyticsSdk;

/**
 * Screen, event and status logging of the app, handed to the analytics client (AnalyticsSdk).
 */
public final class AnalyticsLogger {
    public static boolean initialized;
    public static boolean enabled;
    /** The shared AutofillHelper (AutofillHelper.getInstance). */
    public static app.autofill.AutofillHelper autofillHelper;

    public static void logScreen(String screenId) {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("pn", screenId);
        AnalyticsSdk.send("screen", fields);
    }

    public static void logEvent(String eventId) {
        logEvent(null, eventId, null);
    }

    public static void logEvent(String screenId, String eventId) {
        logEvent(screenId, eventId, null);
    }

    /** details become the event's custom dimensions ("cd"). */
    public static void logEvent(String screenId, String eventId, Map<String, String> details) {
        // With a null screenId no "pn" key is sent. Details are flattened with Map.toString, so
        // {step=2} becomes "cd"="{step=2}", and a null or empty map adds no "cd" at all.
        HashMap<String, String> fields = new HashMap<>();
        if (screenId != null) {
            fields.put("pn", screenId);
        }
        fields.put("en", eventId);
        if (details != null && !details.isEmpty()) {
            fields.put("cd", details.toString());
        }
        AnalyticsSdk.send("event", fields);
    }

    public static void logEventWithParams(String screenId, String eventId, Map<String, String> params) {
        logEvent(screenId, eventId, params);
    }

    public static void logEventWithDetail(String screenId, String eventId, Map<String, String> detail) {
        logEvent(screenId, eventId, detail);
    }

    public static void logEventWithDetails(String screenId, String eventId, Map<String, String> details) {
        logEvent(screenId, eventId, details);
    }

    public static void sendEvent(String eventId) {
        logEvent(null, eventId, null);
    }

    public static void sendEvent(String screenId, String eventId) {
        logEvent(screenId, eventId, null);
    }

    public static void sendEvent(String screenId, String eventId, Map<String, String> details) {
        logEvent(screenId, eventId, details);
    }

    /** A counted event: the count goes as the event value ("ev"). */
    public static void sendCount(int count, String eventId) {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("en", eventId);
        // The count is sent as decimal text, so sendCount(3, "E1") sends "en"="E1" and "ev"="3".
        fields.put("ev", Integer.toString(count));
        AnalyticsSdk.send("event", fields);
    }

    /** A setting's current value. */
    public static void logStatus(String statusId, long value) {
        HashMap<String, String> fields = new HashMap<>();
        // The status id itself is the key, so logStatus("S1", 0) sends the single field "S1"="0".
        fields.put(statusId, Long.toString(value));
        AnalyticsSdk.send("status", fields);
    }
}
