/*
 * Turns fingerprint result types into messages on the manager's handler and logs each one. Success
 * and failure also record an analytics event, with value 1 and 0 respectively, while cancel and
 * skip are only logged.
 */
package app.fingerprint;

import android.os.Handler;
import android.os.Message;

import logging.AppLog;
import app.dorronia.SalogTracker;
import app.result.AuthResult;

public final class AuthenticationListener {
    public final FingerprintAuthManager manager;

    public AuthenticationListener(final FingerprintAuthManager manager) {
        this.manager = manager;
    }

    public void notifyResult(final int authResultType, AuthResult result) {
        AppLog.debug("HBDPI", manager.tag, "AuthenticationListener : authRequestType = Fingerprint, authResultType = " + authResultType);
        Handler handler = manager.handler;
        String tag = manager.tag;
        switch (authResultType) {
            case 1:
                AppLog.debug("HBDPI", tag, "Success");
                // Success is reported as empty message 0, followed by the analytics event with
                // value 1.
                handler.sendEmptyMessage(0);
                SalogTracker.logEventWithValue("PS024", "PS0161", 1L);
                break;
            case 4:
                AppLog.warning("HBDPI", tag, "Error");
                Integer errorCode = null;
                if (result != null) {
                    errorCode = result.errorCode;
                }
                // Error codes map to message ids: 9 becomes 5, 16 becomes 6 and 7 stays 7, each
                // carrying result.text in obj. A null result or any other code sends empty message
                // 2.
                if (errorCode != null && errorCode == 9) {
                    Message message = new Message();
                    message.what = 5;
                    message.obj = (String) result.text;
                    handler.sendMessage(message);
                } else if (errorCode != null && errorCode == 16) {
                    Message message = new Message();
                    message.what = 6;
                    message.obj = (String) result.text;
                    handler.sendMessage(message);
                } else if (errorCode != null && errorCode == 7) {
                    Message message = new Message();
                    message.what = 7;
                    message.obj = (String) result.text;
                    handler.sendMessage(message);
                } else {
                    handler.sendEmptyMessage(2);
                }
                break;
            case 2:
                AppLog.error("HBDPI", tag, "Help");
                // Help without a result falls back to empty message 2. Otherwise message 3 carries
                // result.code in arg1 and result.text in obj.
                if (result == null) {
                    handler.sendEmptyMessage(2);
                } else {
                    Message message = new Message();
                    message.what = 3;
                    message.arg1 = result.code;
                    message.obj = (String) result.text;
                    handler.sendMessage(message);
                }
                break;
            case 3:
                AppLog.warning("HBDPI", tag, "Fail");
                // Fail sends empty message 4 and records the analytics event with value 0.
                handler.sendEmptyMessage(4);
                SalogTracker.logEventWithValue("PS024", "PS0161", 0L);
                break;
            case 5:
                AppLog.warning("HBDPI", tag, "Cancel");
                break;
            case 6:
                AppLog.warning("HBDPI", tag, "Skip");
                break;
            default:
                // Any type outside 1 to 6 is only logged; nothing is sent to the handler.
                AppLog.warning("HBDPI", tag, "mBiometricAuthenticationListener has the unhandled case : " + authResultType);
        }
    }
}
