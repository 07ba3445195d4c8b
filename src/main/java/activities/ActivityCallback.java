package activities;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import app.autofill.OtpReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Single-argument callback on an activity, chosen by kind. Kind 6 (any kind here) answers the SMS
 * code retriever started from SmsPermissionActivity: like the service's own start, it registers
 * the OTP receiver, on the application context because the activity is already finishing.
 */
public final class ActivityCallback extends Lambda implements Function1 {
    public final int kind;
    public final Activity activity;

    public ActivityCallback(int kind, Activity activity) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object result) {
        Log.i("[SPAF]SmsPermissionActivity", "startSmsCodeRetriever success");
        IntentFilter filter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_CODE_RETRIEVED");
        this.activity.getApplicationContext().registerReceiver(new OtpReceiver(), filter, "com.google.android.gms.auth.api.phone.permission.SEND", null, Context.RECEIVER_EXPORTED);
        return Unit.INSTANCE;
    }
}
