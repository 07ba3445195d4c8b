package styling;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;

/** Font choices that follow the device configuration. */
public final class ViewBackgroundHelper {
    /** The typeface with the configuration's font weight adjustment applied, or null when none is set. */
    public static Typeface resolveFontForConfig(Configuration config, Typeface typeface) {
        if (Build.VERSION.SDK_INT >= 31 && config.fontWeightAdjustment != Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED
                && config.fontWeightAdjustment != 0) {
            int weight = Math.max(1, Math.min(1000, typeface.getWeight() + config.fontWeightAdjustment));
            return Typeface.create(typeface, weight, typeface.isItalic());
        }
        return null;
    }
}
