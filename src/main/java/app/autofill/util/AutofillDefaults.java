/*
 * Holds one static integer constant, set to zero when the class loads.
 */
package app.autofill.util;

import java.util.HashMap;

public abstract class AutofillDefaults {
    public static final int defaultValue;

    static {
        defaultValue = 0;
        new HashMap<>();
    }
}
