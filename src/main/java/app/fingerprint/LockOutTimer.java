/*
 * Counts a fingerprint lockout down in one-second steps. On each tick it saves the remaining time
 * and updates the dialog's message. When the countdown ends, it clears the saved time and restarts
 * authentication.
 */
package app.fingerprint;

import android.content.SharedPreferences;
import android.os.CountDownTimer;

import com.samsung.android.samsungpassautofill.R;

import java.util.concurrent.TimeUnit;

import logging.AppLog;

public final class LockOutTimer extends CountDownTimer {
    public final LockOutState state;
    public long millisLeft;

    public LockOutTimer(final LockOutState state,
            long millisInFuture) {
        super(millisInFuture, 1000L);
        this.state = state;
    }

    @Override
    public final void onTick(long yetToCome) {
        this.millisLeft = yetToCome;
        // millisLeft is read back through state.timer, so state.timer must be this instance; the
        // value is saved under deadlineKey.
        state.prefs.edit().putLong(state.deadlineKey, state.timer.millisLeft).apply();
        final LockOutHolder lockOutListener = state.lockOutListener;
        // The conversion truncates, so 29,500 ms shows as 29 seconds; the format receives the
        // fixed count 5 and then the seconds.
        final long seconds = TimeUnit.MILLISECONDS.toSeconds(millisLeft);
        final FingerprintVerifierDialog fragment = lockOutListener.fragment;
        final String format = fragment.getContext().getString(R.string.fingerprint_lock_out);
        fragment.messageView.setText(String.format(format, 5, seconds));
    }

    @Override
    public final void onFinish() {
        AppLog.debug("HBDPI", state.tag, "onTimerFinished");
        SharedPreferences prefs = state.prefs;
        SharedPreferences.Editor editor = (prefs != null ? prefs.edit() : null);
        // Without preferences the finish does nothing at all, not even the restart.
        if (editor != null) {
            editor.putLong(state.deadlineKey, 0L);
            editor.apply();
            // The timer reference is cleared before the dialog reset and authentication restart,
            // the same sequence the retry button runs.
            state.timer = null;
            FingerprintVerifierDialog fragment = state.lockOutListener.fragment;
            fragment.resetDialog();
            final FingerprintAuthManager manager = fragment.listener.manager;
            final Authenticator authenticator = manager.authenticator;
            if (authenticator != null) {
                ((FingerprintAuthenticator) authenticator).startAuthentication(new AuthenticationListener(manager));
            }
        }
    }
}
