/*
 * Closes the delete dialog from its negative button. It logs one event code for dialogType 3 and
 * another for all other types, mirroring DeleteConfirmListener.
 */
package app.autofill.board;

import android.content.DialogInterface;

import app.dorronia.SalogTracker;
import common.Preconditions2;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int dialogType;

    public DismissClickListener(int dialogType) {
        this.dialogType = dialogType;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Preconditions2.checkNotNullParameter(dialogInterface, "dialog1");
        SalogTracker.logEvent("PS029", this.dialogType == 3 ? "PS0191" : "PS0189");
        dialogInterface.dismiss();
    }
}
