/*
 * Styles an AlertDialog's buttons once it is showing, and in multi-window mode also clears a
 * window flag on it.
 */
package app.autofill.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.samsung.android.samsungpassautofill.R;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final Activity activity;
    public final Dialog dialog;

    public DialogShowListener(Activity activity, Dialog dialog) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        Dialog dialog = this.dialog;
        ((AlertDialog) dialog).getButton(-1).setBackgroundResource(R.drawable.more_menu_item_background_ripple);
        ((AlertDialog) dialog).getButton(-2).setBackgroundResource(R.drawable.more_menu_item_background_ripple);
        Activity activity = this.activity;
        // A null activity is treated like full-screen mode, so the window flag is cleared only
        // when an activity exists and reports multi-window mode.
        if (activity == null || !activity.isInMultiWindowMode()) {
            return;
        }
        dialog.getWindow().clearFlags(131072);
    }
}
