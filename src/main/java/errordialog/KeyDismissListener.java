/*
 * Returns true only for the back key, marking it consumed once the dialog is dismissed. The
 * event's action is not checked, so both the press and the release count.
 */
package errordialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back closes the error dialog.
 */
public final class KeyDismissListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        dialog.dismiss();
        return true;
    }
}
