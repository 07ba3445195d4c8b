/*
 * Relays fingerprint manager callbacks to the owning authenticator's listener as result types 4
 * (error), 3 (fail), 2 (help) and 1 (success). Every callback except a canceled error clears the
 * owner's pending handler messages. Fail and help then re-post message 1001 one minute ahead,
 * restarting the timeout that startAuthentication schedules, while error and success leave it
 * cleared.
 */
package app.fingerprint;

import com.samsung.android.bio.fingerprint.SemFingerprintManager;

import logging.AppLog;
import app.result.AuthResult;

public final class FingerprintAuthCallback extends SemFingerprintManager.AuthenticationCallback {
    public final FingerprintAuthenticator owner;

    public FingerprintAuthCallback(final FingerprintAuthenticator owner) {
        super();
        this.owner = owner;
    }

    public final void onAuthenticationError(final int errMsgId, final CharSequence errString) {
        AppLog.debug("HBDPI", owner.tag, "onAuthenticationError: " + errMsgId + " " + errString);
        int errorCode;
        // Error ids are remapped before reaching the listener: 1 and 2 become 8, 3 becomes 7, 7
        // and 1001 become 9, 9 becomes 16, 10 becomes 15, and others stay unchanged. Id 5 returns
        // early, so the listener is not called and pending messages stay queued.
        switch (errMsgId) {
            case 5:
                AppLog.debug("HBDPI", owner.tag, "skip event - FINGERPRINT_ERROR_CANCELED");
                return;
            case 1:
            case 2:
                errorCode = 8;
                break;
            case 3:
                errorCode = 7;
                break;
            case 7:
            case 1001:
                errorCode = 9;
                break;
            case 9:
                errorCode = 16;
                break;
            case 10:
                errorCode = 15;
                break;
            default:
                errorCode = errMsgId;
                break;
        }
        // listener is null after FingerprintAuthenticator.cancel(), so late callbacks notify
        // nobody but still clear the handler.
        if (owner.listener != null) {
            owner.listener.notifyResult(4,
                    new AuthResult(errMsgId, errorCode, errString.toString()));
        }
        owner.handler.removeCallbacksAndMessages(null);
    }

    public final void onAuthenticationFailed() {
        AppLog.debug("HBDPI", owner.tag, "onAuthenticationFailed");
        if (owner.listener != null) {
            owner.listener.notifyResult(3, null);
        }
        owner.handler.removeCallbacksAndMessages(null);
        owner.handler.sendEmptyMessageDelayed(1001, 60000L);
    }

    public final void onAuthenticationHelp(final int helpMsgId, final CharSequence helpString) {
        AppLog.debug("HBDPI", owner.tag, "onAuthenticationHelp: " + helpMsgId + " " + helpString);
        if (owner.listener != null) {
            owner.listener.notifyResult(2,
                    new AuthResult(helpMsgId, helpMsgId, helpString.toString()));
        }
        owner.handler.removeCallbacksAndMessages(null);
        owner.handler.sendEmptyMessageDelayed(1001, 60000L);
    }

    public final void onAuthenticationSucceeded(final SemFingerprintManager.AuthenticationResult result) {
        AppLog.debug("HBDPI", owner.tag, "onAuthenticationSucceeded");
        if (owner.listener != null) {
            owner.listener.notifyResult(1, null);
        }
        owner.handler.removeCallbacksAndMessages(null);
    }
}
