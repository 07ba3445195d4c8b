package smscode;

import android.app.PendingIntent;
import android.app.assist.AssistStructure;
import android.service.autofill.FillCallback;

import com.google.android.gms.auth.api.phone.SmsCodeAutofillClient;
import com.google.android.gms.common.api.ResolvableApiException;

/**
 * State of the SMS code fill that waits for Play services: the pending fill callback and
 * structure, the client asked, and the last resolvable failure with the resolution intent sent.
 */
public final class FillDefaults {
    public static FillCallback fillCallback;
    public static AssistStructure assistStructure;
    public static SmsCodeAutofillClient smsClient;
    public static ResolvableApiException resolvableException;
    public static PendingIntent resolutionIntent;

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void rememberIntent(PendingIntent intent) {
        resolutionIntent = intent;
    }
}
