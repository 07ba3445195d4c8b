package locks;

import android.content.Context;

import app.autofill.data.UpiAccountSource;

/**
 * The lock a data source's shared instance is created under; UpiAccountSource's also hands out
 * that instance.
 */
public final class LockObject {
    public final UpiAccountSource getInstance(Context context) {
        UpiAccountSource instance = UpiAccountSource.instance;
        if (instance == null) {
            synchronized (this) {
                instance = UpiAccountSource.instance;
                if (instance == null) {
                    instance = new UpiAccountSource(context);
                    UpiAccountSource.instance = instance;
                }
            }
        }
        return instance;
    }

    /** The colour the view's theme gives the attribute. */
    public static int resolveAttrColor(android.view.View view, int attr) {
        android.util.TypedValue value = new android.util.TypedValue();
        view.getContext().getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
