/*
 * Delivers results of a remote service operation back to an app-supplied listener on the main
 * thread. The service reports through onResult as a JSON string. If the remote side dies,
 * binderDied makes up a result with error code 255 instead. Both paths post a
 * SvcAuthenticationRunner to the main looper. The runner chooses a handler by operation code,
 * casts the stored listener to the interface that handler expects, checks that a result is present
 * and carries the same operation code, and calls onFinished. The operation code and the listener
 * are fixed at construction and shared by every posted runner.
 */
package com.samsung.android.authfw.pass.sdk.callback;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.samsung.android.authfw.pass.common.ErrorCode;
import com.samsung.android.authfw.pass.common.args.AuthenticateResult;
import com.samsung.android.authfw.pass.common.args.ResultDataArgs;
import com.samsung.android.authfw.pass.common.args.SimpleLoginTransactionResult;
import com.samsung.android.authfw.pass.sdk.listener.AuthenticateListener;
import com.samsung.android.authfw.pass.sdk.listener.BindListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForAuthenticateListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForBindListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForUnbindListener;
import com.samsung.android.authfw.pass.sdk.listener.SimpleLogInListener;
import com.samsung.android.authfw.pass.sdk.listener.SimpleLogInTransactionListener;
import com.samsung.android.authfw.pass.sdk.listener.UnbindListener;
import com.samsung.android.authfw.pass.sdk.util.SdkLog;
import com.samsung.android.pass.PassListenerStub;

/**
 * One instance serves one operation. It is registered as the service's listener and can also be
 * registered as a death recipient, so that a crashed service still produces a callback instead of
 * silence.
 */
public class SvcAuthenticationCallback extends PassListenerStub implements IBinder.DeathRecipient {
    private static final String TAG = "SvcAuthenticationCallback";

    /**
     * The code after the remapping in the constructor. It picks the handler in
     * SvcAuthenticationRunner.run. It is also compared with the operation code inside each result,
     * so it must equal the code the service writes into its reply.
     */
    private final int mOperationCode;
    /**
     * Kept untyped. Its runtime class must implement the listener interface that the handler for
     * mOperationCode casts to, or no callback is made at all.
     */
    private final Object mAppListener;

    public SvcAuthenticationCallback(int operationCode, Object appListener) {
        // Operation 38 reports its result as operation 35
        if (38 == operationCode) {
            // For example, constructing with 38 stores 35. Results are then routed to
            // doReturnAuth, and only a result tagged 35 passes its operation-code check.
            mOperationCode = 35;
        } else {
            mOperationCode = operationCode;
        }
        mAppListener = appListener;
    }

    @Override
    public void binderDied() {
        // There is no service reply here, so a result is built from mOperationCode itself. It
        // always matches the operation check and reaches the listener with error code 255.
        SdkLog.e(TAG, "binderDied");

        ResultDataArgs resultDataArgs = ResultDataArgs.newBuilder(mOperationCode,
                255)
                .build();

        // A fresh Handler on the main looper moves the listener call off the binder thread. App
        // code therefore always runs on the main thread, whichever thread invoked this callback.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new SvcAuthenticationRunner(mOperationCode, resultDataArgs, mAppListener));
    }

    @Override
    public void onResult(String resultData) {
        // Stays null when parsing throws. Null is still posted, and each handler turns it into
        // error code 255 for the listener.
        ResultDataArgs resultDataArgs;
        try {
            resultDataArgs = ResultDataArgs.fromJson(resultData);
        } catch (IllegalArgumentException e) {
            SdkLog.e(TAG, "ResultDataArgs.fromJson(result=" + resultData + ") " +
                    "occurred IllegalArgumentException.");
            resultDataArgs = null;
        } catch (IllegalStateException e) {
            SdkLog.e(TAG, "ResultDataArgs.fromJson(result=" + resultData + ") " +
                    "occurred IllegalStateException.");
            resultDataArgs = null;
        }
        // A parsed result with error code 21 is only logged as a warning. Nothing is posted, so
        // the app listener receives no callback for that reply. Any other error code, and a null
        // from a failed parse, is delivered.
        if (resultDataArgs != null && 21 == resultDataArgs.getErrorCode()) {
            SdkLog.w(TAG, "Need to update samsung pass framework!");
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new SvcAuthenticationRunner(mOperationCode, resultDataArgs, mAppListener));
        }
    }

    /**
     * The Runnable class helps to return authentication result to the caller application in main
     * looper from binder thread that calls {@link #onResult(String)}.
     */
    public static final class SvcAuthenticationRunner implements Runnable {
        /**
         * Copies of the outer fields, so the runner carries everything it needs onto the main
         * thread.
         */
        private final int mOperationCode;
        /**
         * May be null when the service's JSON could not be parsed.
         */
        private final ResultDataArgs mResultDataArgs;
        private final Object mAppListener;

        private SvcAuthenticationRunner(int operationCode, ResultDataArgs resultDataArgs, Object appListener) {
            mOperationCode = operationCode;
            mResultDataArgs = resultDataArgs;
            mAppListener = appListener;
        }

        @Override
        public void run() {
            // Several codes share each handler. For example, 34, 12290, 8224 and 8226 all report
            // through doReturnPrepareForAuth. An unlisted code only logs, and the listener is
            // never called.
            switch (mOperationCode) {
                case 35:
                case 40:
                case 12291:
                case 12295:
                    doReturnAuth(mOperationCode, mResultDataArgs, mAppListener);
                    break;
                case 33:
                case 39:
                case 12289:
                case 12294:
                    doReturnBind(mOperationCode, mResultDataArgs, mAppListener);
                    break;
                case 37:
                case 41:
                case 12293:
                case 12296:
                    doReturnUnbind(mOperationCode, mResultDataArgs, mAppListener);
                    break;
                case 32:
                case 12288:
                    doReturnPrepareForBind(mOperationCode, mResultDataArgs, mAppListener);
                    break;
                case 34:
                case 12290:
                case 8224:
                case 8226:
                    doReturnPrepareForAuth(mOperationCode, mResultDataArgs, mAppListener);
                    break;
                case 36:
                case 12292:
                    doReturnPrepareForUnbind(mOperationCode, mResultDataArgs, mAppListener);
                    break;
                case 4099:
                    doReturnSimpleLoginApp(mOperationCode, mResultDataArgs, mAppListener);
                    break;
                case 4098:
                    doReturnPrepareSimpleLoginApp(mOperationCode, mResultDataArgs, mAppListener);
                    break;
                default:
                    SdkLog.e(TAG, "op Code is invalid");
            }
        }

        /**
         * Checks run in a fixed order: listener type, result presence, operation match, error
         * code, then payload parsing. Each failing step ends with at most one onFinished call. The
         * one exception is a failed cast, where the ClassCastException is swallowed, listener
         * stays null, and the method returns without notifying anyone.
         */
        private void doReturnBind(int operationCode, ResultDataArgs resultDataArgs, Object appListener) {
            BindListener listener = null;
            try {
                listener = (BindListener) appListener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }
            // A null appListener also lands here, because a cast of null succeeds and yields null.
            if (null == listener) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }

            // No parsed result reached the runner, either from bad JSON in onResult or from the
            // passed value. The listener still hears back, with 255.
            if (null == resultDataArgs) {
                listener.onFinished(255, null);
                SdkLog.e(TAG, "invalid result");
                return;
            }

            // Guards against a reply meant for another operation. For example, a runner for 39
            // receiving a result tagged 33 reports 255, even though both codes use this handler.
            if (resultDataArgs.getOperationCode() != operationCode) {
                listener.onFinished(255, null);
                SdkLog.e(TAG, "Operation is not matched");
                return;
            }

            int errCode = resultDataArgs.getErrorCode();
            // A nonzero service error is passed through unchanged with no result object. The
            // authenticate payload is only read when the error code is 0.
            if (0 != errCode) {
                listener.onFinished(errCode, null);
                return;
            }

            AuthenticateResult authenticateResult;
            String authResult = resultDataArgs.getAuthenticateResult();
            try {
                // Parse failures of the payload turn a successful service reply into 255 for the
                // app.
                authenticateResult = AuthenticateResult.fromJson(authResult);
            } catch (IllegalArgumentException e) {
                SdkLog.e(TAG, "AuthenticateResult.fromJson(authResult=" + authResult + ") " +
                        "occurred IllegalArgumentException.");
                listener.onFinished(255, null);
                return;
            } catch (IllegalStateException e) {
                SdkLog.e(TAG, "AuthenticateResult.fromJson(authResult=" + authResult + ") " +
                        "occurred IllegalStateException.");
                listener.onFinished(255, null);
                return;
            }

            SdkLog.i(TAG, "sb " + errCode);
            // errCode is 0 here, since nonzero codes returned earlier.
            listener.onFinished(errCode, authenticateResult);
        }

        /**
         * Same step order and outcomes as doReturnBind, for the authenticate family of codes and
         * with AuthenticateListener as the target type.
         */
        private void doReturnAuth(int operationCode, ResultDataArgs resultDataArgs, Object appListener) {
            AuthenticateListener listener = null;
            try {
                listener = (AuthenticateListener) appListener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }
            if (null == listener) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }

            if (null == resultDataArgs) {
                listener.onFinished(255, null);
                SdkLog.e(TAG, "invalid result");
                return;
            }

            // With a runner built for 38, the stored code is 35, so this compares the result
            // against 35.
            if (resultDataArgs.getOperationCode() != operationCode) {
                listener.onFinished(255, null);
                SdkLog.e(TAG, "Operation is not matched");
                return;
            }

            int errCode = resultDataArgs.getErrorCode();
            if (0 != errCode) {
                listener.onFinished(errCode, null);
                return;
            }

            AuthenticateResult authenticateResult;
            String authResult = resultDataArgs.getAuthenticateResult();
            try {
                authenticateResult = AuthenticateResult.fromJson(authResult);
            } catch (IllegalArgumentException e) {
                SdkLog.e(TAG, "AuthenticateResult.fromJson(authResult=" + authResult + ") " +
                        "occurred IllegalArgumentException.");
                listener.onFinished(255, null);
                return;
            } catch (IllegalStateException e) {
                SdkLog.e(TAG, "AuthenticateResult.fromJson(authResult=" + authResult + ") " +
                        "occurred IllegalStateException.");
                listener.onFinished(255, null);
                return;
            }

            SdkLog.i(TAG, "sa " + errCode);
            // Only reached with errCode 0 and a parsed AuthenticateResult.
            listener.onFinished(errCode, authenticateResult);
        }

        /**
         * Same step order and outcomes as doReturnBind, for the unbind family of codes and with
         * UnbindListener as the target type. The reply is also parsed into an AuthenticateResult.
         */
        private void doReturnUnbind(int operationCode, ResultDataArgs resultDataArgs, Object appListener) {
            UnbindListener listener = null;
            try {
                listener = (UnbindListener) appListener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }
            if (null == listener) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }

            if (null == resultDataArgs) {
                listener.onFinished(255, null);
                SdkLog.e(TAG, "invalid result");
                return;
            }

            if (resultDataArgs.getOperationCode() != operationCode) {
                listener.onFinished(255, null);
                SdkLog.e(TAG, "Operation is not matched");
                return;
            }

            int errCode = resultDataArgs.getErrorCode();
            if (0 != errCode) {
                listener.onFinished(errCode, null);
                return;
            }

            AuthenticateResult authenticateResult;
            String authResult = resultDataArgs.getAuthenticateResult();
            try {
                authenticateResult = AuthenticateResult.fromJson(authResult);
            } catch (IllegalArgumentException e) {
                SdkLog.e(TAG, "AuthenticateResult.fromJson(authResult=" + authResult + ") " +
                        "occurred IllegalArgumentException.");
                listener.onFinished(255, null);
                return;
            } catch (IllegalStateException e) {
                SdkLog.e(TAG, "AuthenticateResult.fromJson(authResult=" + authResult + ") " +
                        "occurred IllegalStateException.");
                listener.onFinished(255, null);
                return;
            }

            SdkLog.i(TAG, "su " + errCode);
            listener.onFinished(errCode, authenticateResult);
        }

        /**
         * Prepare steps carry no payload. After the listener, null and operation checks, the
         * service's error code is forwarded as is, including 0 on success.
         */
        private void doReturnPrepareForBind(int operationCode, ResultDataArgs resultDataArgs,
                                            Object appListener) {
            PrepareForBindListener listener = null;
            try {
                listener = (PrepareForBindListener) appListener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }
            if (null == listener) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }

            if (null == resultDataArgs) {
                listener.onFinished(255);
                SdkLog.e(TAG, "invalid result");
                return;
            }

            // Mismatch and missing result both collapse to 255, so the app cannot tell them apart
            // from a remote failure.
            if (resultDataArgs.getOperationCode() != operationCode) {
                listener.onFinished(255);
                SdkLog.e(TAG, "Operation is not matched");
                return;
            }

            int errCode = resultDataArgs.getErrorCode();
            SdkLog.i(TAG, "spb " + errCode);
            // Any code, zero or not, is passed straight through. Nothing else is read from the
            // result.
            listener.onFinished(errCode);
        }

        /**
         * Same checks as doReturnPrepareForBind, casting to PrepareForAuthenticateListener. It
         * serves codes 34, 12290, 8224 and 8226.
         */
        private void doReturnPrepareForAuth(int operationCode, ResultDataArgs resultDataArgs,
                                            Object appListener) {
            PrepareForAuthenticateListener listener = null;
            try {
                listener = (PrepareForAuthenticateListener) appListener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }
            if (null == listener) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }

            if (null == resultDataArgs) {
                listener.onFinished(255);
                SdkLog.e(TAG, "invalid result");
                return;
            }

            if (resultDataArgs.getOperationCode() != operationCode) {
                listener.onFinished(255);
                SdkLog.e(TAG, "Operation is not matched");
                return;
            }

            int errCode = resultDataArgs.getErrorCode();
            SdkLog.i(TAG, "spa " + errCode);
            // The service's error code goes to the app unfiltered.
            listener.onFinished(errCode);
        }

        /**
         * Same checks as doReturnPrepareForBind, casting to PrepareForUnbindListener, for codes 36
         * and 12292.
         */
        private void doReturnPrepareForUnbind(int operationCode, ResultDataArgs resultDataArgs,
                                              Object appListener) {
            PrepareForUnbindListener listener = null;
            try {
                listener = (PrepareForUnbindListener) appListener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }
            if (null == listener) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }

            if (null == resultDataArgs) {
                listener.onFinished(255);
                SdkLog.e(TAG, "invalid result");
                return;
            }

            if (resultDataArgs.getOperationCode() != operationCode) {
                listener.onFinished(255);
                SdkLog.e(TAG, "Operation is not matched");
                return;
            }

            int errCode = resultDataArgs.getErrorCode();
            SdkLog.i(TAG, "spu " + errCode);
            listener.onFinished(errCode);
        }

        /**
         * Unlike the bind and auth handlers, the missing-result and mismatch cases are thrown as
         * exceptions. They then share one catch path that logs the message and reports 255 with a
         * null token.
         */
        private void doReturnSimpleLoginApp(int operationCode, ResultDataArgs resultDataArgs,
                                            Object appListener) {
            SimpleLogInListener listener = null;
            try {
                listener = (SimpleLogInListener) appListener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }
            if (null == listener) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }
            try {
                if (null == resultDataArgs) {
                    throw new Exception("invalid result");
                }
                if (resultDataArgs.getOperationCode() != operationCode) {
                    throw new Exception("Operation is not matched");
                }
                int errCode = resultDataArgs.getErrorCode();
                // On success the payload is the simple-login auth token string taken directly from
                // the result, with no JSON parsing step.
                if (0 == errCode) {
                    String result = resultDataArgs.getSimpleLoginAuthToken();
                    SdkLog.i(TAG, "ma " + errCode);
                    listener.onFinished(errCode, result);
                } else {
                    // ErrorCode.stringValueOf only produces a readable name for the log. The
                    // listener still receives the numeric code.
                    SdkLog.e(TAG, "Error - " + ErrorCode.stringValueOf(errCode));
                    listener.onFinished(errCode, null);
                }
            } catch (Exception e) {
                // Any exception raised in the try, thrown here or from a getter, reaches this line
                // and gives the listener 255.
                SdkLog.e(TAG, "Exception - " + e.getMessage());
                listener.onFinished(255, null);
            }
        }

        /**
         * Follows the same exception-funnel pattern as doReturnSimpleLoginApp. On success it
         * parses the authenticate-result string into a SimpleLoginTransactionResult and reports
         * its expiry seconds and sent time.
         */
        private void doReturnPrepareSimpleLoginApp(int operationCode, ResultDataArgs resultDataArgs,
                                                   Object appListener) {
            SimpleLogInTransactionListener listener = null;
            try {
                listener = (SimpleLogInTransactionListener) appListener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }
            if (null == listener) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }
            try {
                if (null == resultDataArgs) {
                    throw new Exception("invalid result");
                }
                if (resultDataArgs.getOperationCode() != operationCode) {
                    throw new Exception("Operation is not matched");
                }
                int errCode = resultDataArgs.getErrorCode();
                if (0 == errCode) {
                    String result = resultDataArgs.getAuthenticateResult();
                    // A parse failure here throws inside the try, so it ends in the catch below
                    // with 255, 0, 0L rather than a partial result.
                    SimpleLoginTransactionResult loginResult = SimpleLoginTransactionResult.fromJson(result);
                    SdkLog.i(TAG, "mpa " + errCode);
                    listener.onFinished(errCode, loginResult.getExpireSec(), loginResult.getSentTime());
                } else {
                    SdkLog.e(TAG, "Error - " + ErrorCode.stringValueOf(errCode));
                    // On a service error the numeric fields are zero, so the app should read them
                    // only when errCode is 0.
                    listener.onFinished(errCode, 0, 0L);
                }
            } catch (Exception e) {
                SdkLog.e(TAG, "Exception - " + e.getMessage());
                // Missing result, mismatched operation and payload parse errors all end here with
                // the same zeroed values as the error path.
                listener.onFinished(255, 0, 0L);
            }
        }
    }
}
