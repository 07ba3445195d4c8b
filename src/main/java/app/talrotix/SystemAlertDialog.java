/*
 * Alert dialog that, when it has a window, sets a fixed window type and flag at construction and
 * refuses cancellation by back key or outside touch, so it closes only through a dismiss call or
 * its buttons.
 */
package app.talrotix;

import android.app.AlertDialog;
import android.view.Window;

import android.view.ContextThemeWrapper;

public final class SystemAlertDialog extends AlertDialog {
    public static final int DEFAULT_FLAG;
    public final String tag;

    static {
        DEFAULT_FLAG = 0;
    }

    public SystemAlertDialog(ContextThemeWrapper context) {
        super(context);
        this.tag = SystemAlertDialog.class.getSimpleName();
        Window window = getWindow();
        if (window != null) {
            window.setType(2012);
            window.addFlags(8);
        }
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
