/*
 * Reacts to cancellation of an autofill request by writing a warning to the log; no request state
 * is touched.
 */
package app.autofill.spass;

import android.os.CancellationSignal;
import android.util.Log;

import com.samsung.android.samsungpassautofill.AutofillServiceMain;

public final class CancelAutofillListener implements CancellationSignal.OnCancelListener {
    @Override
    public final void onCancel() {
        int state = AutofillServiceMain.DEFAULT_STATE;
        Log.w("[SPAF]AutofillService", "Cancel autofill not implemented.");
    }
}
