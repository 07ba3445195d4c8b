package analyticsconfig;

/**
 * Settings the app hands to the analytics client at start.
 */
public final class AnalyticsConfig {
    public String trackingId;
    public String version;
    public boolean enabled;
}
