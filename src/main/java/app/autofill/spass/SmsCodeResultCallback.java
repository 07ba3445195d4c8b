/*
 * Chains two SMS code autofill checks before starting code retrieval for an autofill request. The
 * same class handles both answers, picked by mode. Mode 0 receives whether an SMS request is
 * already ongoing and, only when that is false, queues a permission-state query with a new mode 1
 * instance. Any other mode receives that state and either starts the retriever or answers the fill
 * callback with nothing. A SmsRetrieverListener then handles the retriever's outcome.
 */
package app.autofill.spass;

import android.service.autofill.FillCallback;
import android.util.Log;

import com.samsung.android.samsungpassautofill.AutofillServiceMain;

import com.google.android.gms.auth.api.phone.SmsCodeAutofillClient;

import smsclient.SmsCodeAutofillClientImpl;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public final class SmsCodeResultCallback implements OnSuccessListener {
    /**
     * 0 means the value passed to onSuccess is a Boolean; any other value means it is an Integer
     * permission state.
     */
    public final int mode;
    public final AutofillServiceMain autofillService;
    public final SmsCodeAutofillClient client;
    public final FillCallback fillCallback;

    public SmsCodeResultCallback(AutofillServiceMain autofillService, SmsCodeAutofillClientImpl client, FillCallback fillCallback, int mode) {
        this.mode = mode;
        this.autofillService = autofillService;
        this.client = client;
        this.fillCallback = fillCallback;
    }

    @Override
    public final void onSuccess(Object obj) {
        int mode = this.mode;
        FillCallback fillCallback = this.fillCallback;
        AutofillServiceMain service = this.autofillService;
        SmsCodeAutofillClient smsCodeAutofillClient = this.client;
        switch (mode) {
            case 0: {
                Boolean hasOngoingSmsRequest = (Boolean) obj;
                int state = AutofillServiceMain.DEFAULT_STATE;
                try {
                    Log.i("[SPAF]AutofillService", "hasOngoingSmsRequest: " + hasOngoingSmsRequest);
                    // Boolean.FALSE.equals treats both true and null as busy, so only a definite
                    // false continues; otherwise the request gets an empty answer.
                    if (!Boolean.FALSE.equals(hasOngoingSmsRequest)) {
                        fillCallback.onSuccess(null);
                        return;
                    }
                    SmsCodeAutofillClientImpl smsCodeAutofillClientImpl = (SmsCodeAutofillClientImpl) smsCodeAutofillClient;
                    smsCodeAutofillClientImpl.checkPermissionState().addOnSuccessListener(new SmsCodeResultCallback(service, smsCodeAutofillClientImpl, fillCallback, 1));
                    return;
                } catch (IllegalStateException e) {
                    Log.w("[SPAF]AutofillService", "returnNullResult " + e);
                    return;
                }
            }
            default: {
                Integer num = (Integer) obj;
                int state = AutofillServiceMain.DEFAULT_STATE;
                try {
                    Log.i("[SPAF]AutofillService", "permission state : " + num);
                    // States 0 and 1 both fall through to start the retriever; any other value,
                    // e.g. 2, is logged as denied and answered with null.
                    if (num.intValue() != 0) {
                        if (num.intValue() != 1) {
                            Log.e("[SPAF]AutofillService", "SmsCode Autofill permission is DENIED");
                            fillCallback.onSuccess(null);
                            return;
                        }
                    }
                    Task task = ((SmsCodeAutofillClientImpl) smsCodeAutofillClient).startSmsCodeRetriever();
                    // Two separate listener instances are registered, one for the success outcome
                    // and one for the failure outcome.
                    task.addOnSuccessListener(new SmsRetrieverListener(service));
                    task.addOnFailureListener(new SmsRetrieverListener(service));
                    return;
                } catch (IllegalStateException e2) {
                    Log.w("[SPAF]AutofillService", "returnNullResult " + e2);
                    return;
                }
            }
        }
    }
}
