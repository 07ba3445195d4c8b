/*
 * A dismiss listener is shared by three dialogs, chosen by the action code. Action 0 cancels the
 * lockout timer held by a LockOutUtils target, action 1 clears a BoardAdapter's dialog reference,
 * and any other value clears a ShowAllItemListActivity's progress-dialog reference. The target
 * must be the class its action expects.
 */
package app.auth.handler;

import android.content.DialogInterface;
import android.os.CountDownTimer;

import com.samsung.android.samsungpassautofill.viewaccounts.view.ShowAllItemListActivity;

import app.autofill.board.BoardAdapter;

public final class DialogDismissHandler implements DialogInterface.OnDismissListener {
    public final Object target;
    public final int action;

    public DialogDismissHandler(int action, Object obj) {
        this.action = action;
        this.target = obj;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 0:
                CountDownTimer countDownTimer = ((LockOutUtils) obj).lockoutTimer;
                if (countDownTimer != null) {
                    // Cancelling keeps the timer from ticking or finishing after its dialog is
                    // gone.
                    countDownTimer.cancel();
                    return;
                }
                return;
            case 1:
                BoardAdapter board = (BoardAdapter) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(board, "this$0");
                // Clearing the reference lets the adapter see that no dialog is open.
                board.dialog = null;
                return;
            default:
                ShowAllItemListActivity showAllItemListActivity = (ShowAllItemListActivity) obj;
                int i2 = ShowAllItemListActivity.defaultMode;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(showAllItemListActivity, "this$0");
                showAllItemListActivity.progressDialog = null;
                return;
        }
    }
}
