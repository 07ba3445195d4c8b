package diagmon;

import diagmonconfig.DiagnosticsConfiguration;
import logging.FillDefaults;

/**
 * Process-wide state of the diagnostics client. configType: 1 nothing configured yet, 2 the
 * default configuration, 3 custom logging.
 */
public final class DiagnosticsState {
    public static int configType = 1;
    public static DiagnosticsConfiguration configuration;
    public static boolean uncaughtLoggingEnabled;
    public static Thread.UncaughtExceptionHandler defaultHandler;
    /** Whether reports may be sent: the recorded configuration's agreement. */
    public static boolean reportingAllowed;

    public static void applyConfiguration() {
        reportingAllowed = configuration != null && configuration.isAgreed();
        FillDefaults.info("agreement applied : " + reportingAllowed);
    }
}
