/*
 * Dialog button listener whose switching_field picks the behavior: 0 returns without touching the
 * dialog, and any other value dismisses the dialog it was called for after checking that it is not
 * null. Both cases ignore the button index argument.
 */
package app.talrotix;

import android.content.DialogInterface;

import com.samsung.android.samsungpassautofill.viewaccounts.view.ShowAllItemListActivity;

import common.Preconditions2;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final int switching_field;

    public DismissDialogListener(int i) {
        this.switching_field = i;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (this.switching_field) {
            case 0: {
                int defaultFlag = SystemAlertDialog.DEFAULT_FLAG;
                return;
            }
            default: {
                int defaultMode = ShowAllItemListActivity.defaultMode;
                Preconditions2.checkParameterNotNull(dialogInterface, "dialog1");
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
