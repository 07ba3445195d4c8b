/*
 * Resolves a theme colour attribute against a view's context.
 */
package themeutil;

import android.util.TypedValue;
import android.view.View;

public final class ThemeUtils {
    /** The colour the view's theme gives attr. */
    public static int resolveAttrColor(View view, int attr) {
        TypedValue value = new TypedValue();
        view.getContext().getTheme().resolveAttribute(attr, value, true);
        // A resolved resource id is loaded as a colour; otherwise data holds the colour itself.
        return value.resourceId != 0 ? view.getContext().getColor(value.resourceId) : value.data;
    }
}
