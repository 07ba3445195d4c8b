package helpers;

import com.google.android.gms.common.Feature;

/** The client telemetry feature that telemetry requests and their service client name. */
public final class ColorMath {
    public static final Feature TELEMETRY_FEATURE = new Feature("CLIENT_TELEMETRY", 1L);
    public static final Feature[] TELEMETRY_FEATURES = {TELEMETRY_FEATURE};
}
