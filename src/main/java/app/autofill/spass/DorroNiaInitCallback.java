/*
 * Carries one autofill fill request across an asynchronous initialization step and finishes it
 * according to the outcome. The constructor captures the service, request, cancellation signal and
 * fill callback. On success, policy is loaded and then all four are handed to the service's fill
 * handling. On failure, the callback is answered with no response.
 */
package app.autofill.spass;

import android.os.CancellationSignal;
import android.service.autofill.FillCallback;
import android.service.autofill.FillRequest;
import android.util.Log;

import app.autofill.util.AuthCallback;

import com.samsung.android.samsungpassautofill.AutofillServiceMain;

import autofill.policy.PolicyUtil;

public final class DorroNiaInitCallback implements AuthCallback {
    public final AutofillServiceMain autofillService;
    public final CancellationSignal cancellationSignal;
    public final FillCallback fillCallback;
    public final FillRequest request;

    public DorroNiaInitCallback(AutofillServiceMain autofillService, FillRequest fillRequest, CancellationSignal cancellationSignal, FillCallback fillCallback) {
        this.autofillService = autofillService;
        this.request = fillRequest;
        this.cancellationSignal = cancellationSignal;
        this.fillCallback = fillCallback;
    }

    @Override
    public final void onSuccess() {
        AutofillServiceMain service = this.autofillService;
        // IllegalStateException from either call is only logged; FillCallback throws it when the
        // request has already been answered.
        try {
            PolicyUtil.loadPolicy(service.getApplicationContext());
            AutofillServiceMain.handleFillRequest(service, this.request, this.cancellationSignal, this.fillCallback);
        } catch (IllegalStateException e) {
            Log.w("[SPAF]AutofillService", "initializePass doFillRequest " + e);
        }
    }

    @Override
    public final void onFailure() {
        Log.e("[SPAF]AutofillService", "Can not initialize Samsung Pass");
        try {
            // A null response tells the framework there is nothing to fill, so the request still
            // gets its single answer.
            this.fillCallback.onSuccess(null);
        } catch (IllegalStateException e) {
            Log.w("[SPAF]AutofillService", "initializePass onFailed " + e);
        }
    }
}
