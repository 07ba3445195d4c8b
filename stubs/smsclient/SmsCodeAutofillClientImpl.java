package smsclient;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.phone.SmsCodeAutofillClient;
import com.google.android.gms.auth.api.phone.SmsCodeRetriever;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Google Play services on the device: its SMS code autofill service as the client
 * reaches it. The device state is static: the user's permission choice, the packages with an SMS
 * request under way and whether a retriever is listening. receiveSms plays an incoming message:
 * while a retriever listens, the code in it is broadcast as SMS_CODE_RETRIEVED.
 */
public final class SmsCodeAutofillClientImpl implements SmsCodeAutofillClient {
    public static int permissionState = PermissionState.NONE;
    public static final Set<String> ongoingRequests = new HashSet<>();
    public static boolean listening;
    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,8})(?!\\d)");
    private final Context context;

    public SmsCodeAutofillClientImpl(Context context) {
        this.context = context;
    }

    @Override
    public ApiKey<Api.ApiOptions.NoOptions> getApiKey() {
        return null;
    }

    @Override
    public Task<Integer> checkPermissionState() {
        return Tasks.forResult(permissionState);
    }

    @Override
    public Task<Boolean> hasOngoingSmsRequest(String packageName) {
        return Tasks.forResult(ongoingRequests.contains(packageName));
    }

    /**
     * Until the user has chosen, the failure carries the consent screen as its resolution; after a
     * denial it fails without one.
     */
    @Override
    public Task<Void> startSmsCodeRetriever() {
        if (permissionState == PermissionState.DENIED) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "permission denied")));
        }
        if (permissionState == PermissionState.NONE) {
            Intent consent = new Intent("com.google.android.gms.auth.api.phone.CONSENT").setPackage("com.google.android.gms");
            PendingIntent resolution = PendingIntent.getActivity(context, 0, consent, PendingIntent.FLAG_IMMUTABLE);
            return Tasks.forException(new ResolvableApiException(new Status(6, "consent required", resolution)));
        }
        listening = true;
        return Tasks.forResult(null);
    }

    public static boolean receiveSms(Context context, String message) {
        Matcher matcher = CODE.matcher(message);
        if (!listening || !matcher.find()) {
            return false;
        }
        listening = false;
        context.sendBroadcast(new Intent(SmsCodeRetriever.SMS_CODE_RETRIEVED_ACTION)
                .putExtra(SmsCodeRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS)
                .putExtra(SmsCodeRetriever.EXTRA_SMS_CODE, matcher.group(1)));
        return true;
    }
}
