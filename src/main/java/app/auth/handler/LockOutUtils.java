/*
 * Keeps a persistent count of biometric no-matches, a lockout end time and the kind of failure in
 * default `SharedPreferences`. The count and kind are mirrored in a process-wide singleton. Each
 * counted failure that lands on a multiple of five, and every `setNoMatchCount2` call, stores an
 * end time 30 s past `SystemClock.elapsedRealtime`. `getLockoutUntil` accepts the stored time only
 * within a window from now to 30 s ahead, and that window shrinks to now alone unless the count is
 * a multiple of five that is at least 5. Fields are read from preferences only when the singleton
 * is first built, so writes must go through these methods to stay in step.
 */
package app.auth.handler;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import contract.IntentLaunchContract;

public final class LockOutUtils {
    private static final String BIOMETRIC_AUTH_ATTEMPT_LOCKOUT_CLOCK = "biometric_auth_attempt_lockout_clock";
    private static final String BIOMETRIC_AUTH_ATTEMPT_LOCKOUT_TIMES = "biometric_auth_attempt_lockout_times";
    private static final String BIOMETRIC_AUTH_ATTEMPT_LOCKOUT_TYPE = "biometric_auth_attempt_lockout_type";

    public static LockOutUtils instance;
    public final SharedPreferences prefs;
    public CountDownTimer lockoutTimer;
    public AlertDialog dialog;
    public TextView statusText;
    public Context appContext;
    public IntentLaunchContract callback;
    public static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);
    public static final long LOCKOUT_DURATION_MILLIS = TimeUnit.SECONDS.toMillis(30);
    public String noMatchType;
    public int noMatchCount;


    public LockOutUtils(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Synchronized so that only one instance is created. It is built from the application context,
     * while `appContext` is replaced with the caller's context on every call.
     */
    public static synchronized LockOutUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LockOutUtils(context.getApplicationContext());
            instance.initNoMatchCount2();
        }
        instance.appContext = context;

        return instance;
    }

    /**
     * Returns the lockout until time in milliseconds since boot, or 0 if not currently in lockout.
     */
    public final long getLockoutUntil() {
        // Example with now at 100000: a count of 5 allows up to 130000, so a stored 125000 is
        // returned and a stored 140000 or 90000 yields 0. A count of 6 makes the window end at
        // 100000, so a stored 125000 yields 0.
        long lockoutUntil = prefs.getLong(BIOMETRIC_AUTH_ATTEMPT_LOCKOUT_CLOCK, 0);
        long now = SystemClock.elapsedRealtime();
        long tooFarInFuture = now + ((noMatchCount >= 5 && (noMatchCount % 5 == 0))
                ? LOCKOUT_DURATION_MILLIS : 0L);
        if (lockoutUntil < now || lockoutUntil > tooFarInFuture) {
            lockoutUntil = 0;
        }
        return lockoutUntil;
    }

    public final void increaseNoMatchCount2(String type) {
        // Merges the kind of failure: null takes the given type, and mixing "Fingerprint" with
        // "Iris" turns it into "Bio". "Bio" stays as it is, and a repeat of the same type changes
        // nothing.
        if (noMatchType == null) {
            noMatchType = type;
        } else {
            switch (noMatchType) {
                case "Bio":
                    break;
                case "Fingerprint":
                case "Iris":
                    if (!noMatchType.equals(type)) {
                        noMatchType = "Bio";
                    }
                    break;
                default:
                    break;
            }
        }

        // The count has no upper bound, so lockouts start at 5, 10, 15 and so on.
        noMatchCount++;
        Log.i("[SPAF]LockOutUtils", "increaseNoMatchCount() no match count : " + noMatchCount);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(BIOMETRIC_AUTH_ATTEMPT_LOCKOUT_TIMES, noMatchCount);
        long lockoutDuration = (noMatchCount >= 5 && (noMatchCount % 5 == 0))
                ? LOCKOUT_DURATION_MILLIS : 0L;
        // Counts that are not multiples of five leave the earlier end time stored;
        // `getLockoutUntil` then ignores it because of the count check.
        if (lockoutDuration != 0) {
            editor.putLong(BIOMETRIC_AUTH_ATTEMPT_LOCKOUT_CLOCK,
                    SystemClock.elapsedRealtime() + lockoutDuration);
        }
        editor.putString(BIOMETRIC_AUTH_ATTEMPT_LOCKOUT_TYPE, noMatchType);
        // `apply` writes in the background, but the fields are already updated, so later calls in
        // this process see the new values at once.
        editor.apply();
    }

    public final void initNoMatchCount2() {
        noMatchType = prefs.getString(BIOMETRIC_AUTH_ATTEMPT_LOCKOUT_TYPE, null);
        noMatchCount = prefs.getInt(BIOMETRIC_AUTH_ATTEMPT_LOCKOUT_TIMES, 0);
        Log.i("[SPAF]LockOutUtils",
                "initNoMatchCount() no match count : " + noMatchCount);
    }

    public final void resetNoMatchCount2() {
        // The stored 0 end time always reads back as no lockout, because 0 is below
        // `elapsedRealtime`.
        noMatchCount = 0;
        noMatchType = null;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(BIOMETRIC_AUTH_ATTEMPT_LOCKOUT_CLOCK, 0L);
        editor.putInt(BIOMETRIC_AUTH_ATTEMPT_LOCKOUT_TIMES, noMatchCount);
        editor.putString(BIOMETRIC_AUTH_ATTEMPT_LOCKOUT_TYPE, noMatchType);
        editor.apply();
        Log.i("[SPAF]LockOutUtils",
                "resetNoMatchCount() no match count : " + noMatchCount);
    }

    public final void setNoMatchCount2() {
        // Same merge as `increaseNoMatchCount2`, with the type fixed to "Fingerprint".
        if (noMatchType == null) {
            noMatchType = "Fingerprint";
        } else {
            switch (noMatchType) {
                case "Bio":
                    break;
                case "Fingerprint":
                case "Iris":
                    if (!noMatchType.equals("Fingerprint")) {
                        noMatchType = "Bio";
                    }
                    break;
                default:
                    break;
            }
        }


        // Sets the count to 5 whatever it was, so 7 drops to 5 and the next increase gives 6.
        // Because 5 qualifies, an end time is always written.
        noMatchCount = 5;
        Log.i("[SPAF]LockOutUtils", "setNoMatchCount() no match count : " + noMatchCount);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(BIOMETRIC_AUTH_ATTEMPT_LOCKOUT_TIMES, noMatchCount);
        long lockoutDuration = (noMatchCount >= 5 && (noMatchCount % 5 == 0))
                ? LOCKOUT_DURATION_MILLIS : 0L;
        if (lockoutDuration != 0) {
            editor.putLong(BIOMETRIC_AUTH_ATTEMPT_LOCKOUT_CLOCK,
                    SystemClock.elapsedRealtime() + lockoutDuration);
        }
        editor.putString(BIOMETRIC_AUTH_ATTEMPT_LOCKOUT_TYPE, noMatchType);

        editor.apply();
    }
}
