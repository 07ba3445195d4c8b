/*
 * Holds one Context shared by every instance, plus blocked and enabled flags kept separately by
 * each instance.
 */
package app.autofill.util;

import android.content.Context;

public abstract class AutofillFlags {
    public static Context context;

    public boolean blocked;

    public boolean enabled;
}
