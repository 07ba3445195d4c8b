package diagmonutil;

import android.content.Context;
import android.content.pm.PackageManager;

public final class DiagnosticsUtils {
    public static final String TAG = "DIAGMON_SDK";
    public static final String AGENT_PACKAGE = "com.sec.android.diagmonagent";

    /** 1 when the diagnostics agent is installed (it keeps the agreement state), else 0. */
    public static int getDmaStatus(Context context) {
        try {
            context.getPackageManager().getPackageInfo(AGENT_PACKAGE, 0);
            return 1;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
