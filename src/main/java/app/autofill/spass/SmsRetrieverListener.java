/*
 * Handles the outcome of starting the SMS code retriever for the autofill service. On success it
 * registers an OtpReceiver for the code-retrieved broadcast. On a failure that the library marks
 * as resolvable, it stores the exception in a static field and opens SmsPermissionActivity.
 */
package app.autofill.spass;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.google.android.gms.common.api.ResolvableApiException;

import app.autofill.OtpReceiver;

import com.samsung.android.samsungpassautofill.AutofillServiceMain;
import com.samsung.android.samsungpassautofill.spass.SmsPermissionActivity;

import smscode.FillDefaults;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public final class SmsRetrieverListener implements OnSuccessListener, OnFailureListener {
    public final AutofillServiceMain autofillService;

    public SmsRetrieverListener(AutofillServiceMain autofillService) {
        this.autofillService = autofillService;
    }

    @Override
    public final void onSuccess(Object obj) {
        int state = AutofillServiceMain.DEFAULT_STATE;
        AutofillServiceMain service = this.autofillService;
        Log.i("[SPAF]AutofillService", "startSmsCodeRetriever success");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.google.android.gms.auth.api.phone.SMS_CODE_RETRIEVED");
        // The receiver is exported so a broadcast from outside the app can reach it, while the
        // permission argument limits it to senders holding the SEND permission; each success
        // registers a new receiver.
        service.registerReceiver(new OtpReceiver(), filter,
                "com.google.android.gms.auth.api.phone.permission.SEND", null, Context.RECEIVER_EXPORTED);
    }

    @Override
    public final void onFailure(Exception exc) {
        int state = AutofillServiceMain.DEFAULT_STATE;
        AutofillServiceMain service = this.autofillService;
        Log.i("[SPAF]AutofillService", "startSmsCodeRetriever failed");
        // Failures of any other exception type stop after the log line.
        if (exc instanceof ResolvableApiException) {
            // Stored statically before the activity starts; the intent itself carries only a
            // string extra.
            FillDefaults.resolvableException = (ResolvableApiException) exc;
            Log.i("[SPAF]AutofillService", "ResolvableApiException");
            try {
                Intent intent = new Intent(service, SmsPermissionActivity.class);
                // NEW_TASK is required when starting an activity from a Service context rather
                // than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("exception", "ApiException");
                service.startActivity(intent);
            } catch (Exception e) {
                Log.e("[SPAF]AutofillService", "es : " + e.getLocalizedMessage());
            }
        }
    }
}
