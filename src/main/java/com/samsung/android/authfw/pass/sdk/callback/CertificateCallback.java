/*
 * Receives certificate operation results over the binder stub and delivers them on the main thread
 * to an application listener. onResult parses the JSON result into ResultDataArgs, while
 * binderDied builds a result with code 255 instead. Both post a CertificateResultRunner to a
 * Handler on the main Looper. The runner reads the operation code from the args and picks one of
 * five handlers, each of which casts the stored listener to its own listener type before calling
 * onFinished. The operation code given to the constructor is used only when there is no parsed
 * result.
 */
package com.samsung.android.authfw.pass.sdk.callback;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.samsung.android.authfw.pass.common.args.AuthenticateResult;
import com.samsung.android.authfw.pass.common.args.ResultDataArgs;
import com.samsung.android.authfw.pass.sdk.listener.CmpIssueCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpOcspVerifyListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpReissueCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpRevokeCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpUpdateCertListener;
import com.samsung.android.authfw.pass.sdk.util.SdkLog;
import com.samsung.android.pass.PassListenerStub;

public class CertificateCallback extends PassListenerStub implements IBinder.DeathRecipient {

    private static final String TAG = "CertificateCallback";
    /**
     * Operation code of the request, used in place of a parsed one when the remote side dies or
     * the result string cannot be parsed.
     */
    private final int mOpCode;
    private final Object mAppListener;

    public CertificateCallback(int opCode, Object appListener) {
        this.mOpCode = opCode;
        this.mAppListener = appListener;
    }

    @Override
    public void binderDied() {
        // The remote side has died, so a result carrying this request's operation code and error
        // code 255 is delivered. This way the listener still gets a callback.
        ResultDataArgs args = ResultDataArgs.newBuilder(this.mOpCode, 255).build();
        // Posting to the main Looper makes listener callbacks run on the main thread, whichever
        // binder thread called in.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new CertificateResultRunner(args, this.mAppListener));
    }

    @Override
    public void onResult(String resultStr) {
        ResultDataArgs args = null;
        try {
            // A parse error is logged with the raw string and leaves args null, which the check
            // below turns into a code 255 result.
            args = ResultDataArgs.fromJson(resultStr);
        } catch (IllegalArgumentException e) {
            SdkLog.e(TAG, "ResultDataArgs.fromJson(result=" + resultStr + ") "
                    + "occurred IllegalArgumentException.");
        } catch (IllegalStateException e) {
            SdkLog.e(TAG, "ResultDataArgs.fromJson(result=" + resultStr + ") "
                    + "occurred IllegalStateException.");
        }
        // The runner needs an operation code, so report an unparsable result as a failure
        if (args == null) {
            args = ResultDataArgs.newBuilder(this.mOpCode, 255).build();
        }

        // Same main-thread delivery as in binderDied.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new CertificateResultRunner(args, this.mAppListener));
    }

    /**
     * Runs on the main thread and routes one result to the listener method that matches its
     * operation code.
     */
    public static final class CertificateResultRunner implements Runnable {
        private final int mOperationCode;
        private final ResultDataArgs mResultDataArgs;
        private final Object mAppListener;

        private CertificateResultRunner(ResultDataArgs args, Object appListener) {
            // Reading the code here dereferences args, so args must be non-null when the runner is
            // created.
            this.mOperationCode = args.getOperationCode();
            this.mResultDataArgs = args;
            this.mAppListener = appListener;
        }

        @Override
        public void run() {
            // Codes 48 to 52 each select a handler. Any other code is logged and the listener is
            // never called.
            switch (this.mOperationCode) {
                case 48: {
                    doReturnCmpIssueCert(this.mResultDataArgs, this.mAppListener);
                    break;
                }

                case 49: {
                    doReturnCmpReissueCert(this.mResultDataArgs, this.mAppListener);
                    break;
                }

                case 50: {
                    doReturnCmpUpdateCert(this.mResultDataArgs, this.mAppListener);
                    break;
                }

                case 51: {
                    doReturnCmpRevokeCert(this.mResultDataArgs, this.mAppListener);
                    break;
                }

                case 52: {
                    doReturnCmpOnlineVerify(this.mResultDataArgs, this.mAppListener);
                    break;
                }

                default: {
                    SdkLog.e(TAG, "op Code is invalid");
                    break;
                }
            }
        }

        /**
         * A listener of the wrong type makes the cast fail; this is logged and treated like a
         * missing listener, so nothing is called back.
         */
        private void doReturnCmpIssueCert(ResultDataArgs resultDataArgs, Object appListener) {
            CmpIssueCertListener listener = null;
            try {
                listener = (CmpIssueCertListener) appListener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }

            if (listener == null) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }

            if (resultDataArgs == null) {
                // With no result the listener is still called, with code 255 and no data, before
                // the error is logged.
                listener.onFinished(255, null);
                SdkLog.e(TAG, "invalid result");
                return;
            }
            // An AuthenticateResult is built only when the additional data is non-empty; otherwise
            // the listener receives null alongside the error code. The builder gets three empty
            // strings, so the additional data is the only content passed on.
            AuthenticateResult authenticateResult = null;
            String addData = resultDataArgs.getAdditionalData();
            if (addData != null && addData.length() > 0) {
                authenticateResult = AuthenticateResult.newBuilder("", "", "").build();
                authenticateResult.setAdditionalData(addData);
            }
            listener.onFinished(resultDataArgs.getErrorCode(), authenticateResult);
        }

        /**
         * Same steps as the issue handler, with the listener cast to CmpReissueCertListener.
         */
        private void doReturnCmpReissueCert(ResultDataArgs resultDataArgs, Object appListener) {
            CmpReissueCertListener listener = null;
            try {
                listener = (CmpReissueCertListener) appListener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }

            if (listener == null) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }

            if (resultDataArgs == null) {
                listener.onFinished(255, null);
                SdkLog.e(TAG, "invalid result");
                return;
            }
            AuthenticateResult authenticateResult = null;
            String addData = resultDataArgs.getAdditionalData();
            if (addData != null && addData.length() > 0) {
                authenticateResult = AuthenticateResult.newBuilder("", "", "").build();
                authenticateResult.setAdditionalData(addData);
            }
            listener.onFinished(resultDataArgs.getErrorCode(), authenticateResult);
        }

        /**
         * Same steps as the issue handler, for CmpUpdateCertListener.
         */
        private void doReturnCmpUpdateCert(ResultDataArgs resultDataArgs, Object appListener) {
            CmpUpdateCertListener listener = null;
            try {
                listener = (CmpUpdateCertListener) appListener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }

            if (listener == null) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }

            if (resultDataArgs == null) {
                listener.onFinished(255, null);
                SdkLog.e(TAG, "invalid result");
                return;
            }
            AuthenticateResult authenticateResult = null;
            String addData = resultDataArgs.getAdditionalData();
            if (addData != null && addData.length() > 0) {
                authenticateResult = AuthenticateResult.newBuilder("", "", "").build();
                authenticateResult.setAdditionalData(addData);
            }
            listener.onFinished(resultDataArgs.getErrorCode(), authenticateResult);
        }

        /**
         * Same steps again, for CmpRevokeCertListener.
         */
        private void doReturnCmpRevokeCert(ResultDataArgs resultDataArgs, Object appListener) {
            CmpRevokeCertListener listener = null;
            try {
                listener = (CmpRevokeCertListener) appListener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }

            if (listener == null) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }

            if (resultDataArgs == null) {
                listener.onFinished(255, null);
                SdkLog.e(TAG, "invalid result");
                return;
            }
            AuthenticateResult authenticateResult = null;
            String addData = resultDataArgs.getAdditionalData();
            if (addData != null && addData.length() > 0) {
                authenticateResult = AuthenticateResult.newBuilder("", "", "").build();
                authenticateResult.setAdditionalData(addData);
            }
            listener.onFinished(resultDataArgs.getErrorCode(), authenticateResult);
        }

        /**
         * Unlike the other four handlers, this listener's onFinished takes only the error code, so
         * any additional data in the result is dropped.
         */
        private void doReturnCmpOnlineVerify(ResultDataArgs resultDataArgs, Object appListener) {
            CmpOcspVerifyListener listener = null;
            try {
                listener = (CmpOcspVerifyListener) appListener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }

            if (listener == null) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }

            if (resultDataArgs == null) {
                listener.onFinished(255);
                SdkLog.e(TAG, "invalid result");
                return;
            }

            listener.onFinished(resultDataArgs.getErrorCode());
        }
    }
}
