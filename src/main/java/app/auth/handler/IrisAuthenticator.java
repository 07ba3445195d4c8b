/*
 * Runs iris and fingerprint authentication together. initialize stores the callback and gets
 * SemIrisManager. In desktop mode it sets view type 4; otherwise it binds the preview, message and
 * retry views and sets view type 5. It then sets up fingerprint. startAuthentication starts iris
 * and then fingerprint. stopAuthentication hides the message and retry views and cancels both
 * sessions. Each session's CancellationSignal is kept in a field so stop can reach it.
 */
package app.auth.handler;

import android.app.Activity;
import android.content.Context;
import android.os.CancellationSignal;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.samsung.android.bio.iris.SemIrisManager;
import com.samsung.android.samsungpassautofill.R;
import com.samsung.android.samsungpassautofill.authentication.AuthActivity;

import ui.ClickListener;
import app.autofill.util.CommonUtil;
import app.autofill.util.PassController;

public final class IrisAuthenticator extends BioAuthenticator {
    public SemIrisManager irisManager;
    public ImageView retryButton;
    public CancellationSignal cancellationSignal3;
    public final IrisAuthCallback irisCallback;

    public IrisAuthenticator(Context context) {
        super(context);
        // One callback is created here and reused for every iris attempt.
        this.irisCallback = new IrisAuthCallback(this);
    }


    @Override
    public final void initialize(Activity activity, AuthBiometricCallback authCallback) {
        this.authCallback = authCallback;
        Log.i("[SPAF]SemIris", "initializeIris");
        irisManager = SemIrisManager.getInstance(((Context) context).getApplicationContext());
        // A null manager makes authenticateIris return early, but fingerprint is still initialized
        // below.
        if (irisManager == null) {
            Log.e("[SPAF]SemIris", "Cannot get SemIrisManager");
        } else if (CommonUtil.isDesktopModeActive((Context) context)) {
            // In desktop mode the preview, message and retry views are not bound, so previewView
            // may be null when passed to authenticate, and stopAuthentication checks for null.
            irisManager.setIrisViewType(4);
        } else {
            AuthActivity authActivity = (AuthActivity) this.activity;
            previewView =  authActivity.findViewById(R.id.preview);
            messageView = authActivity.findViewById(R.id.bio_error_guide);
            retryButton = authActivity.findViewById(R.id.btn_retry);
            retryButton.setOnClickListener(new ClickListener(7, this));
            irisManager.setIrisViewType(5);
        }
        initializeFingerprint();
    }

    @Override
    public final void showGuide() {
        setupLayout();
        // The combined iris-and-fingerprint guide image is shown only when the preview is shown
        // and the layout contains that view.
        if (isPreviewShown) {
            AuthActivity activity = (AuthActivity) this.activity;
            if (activity.findViewById(R.id.bio_guide_image_iris_fp) != null) {
                activity.findViewById(R.id.bio_guide_image_iris_fp).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void startAuthentication(boolean z) {
        authenticateIris();
        authenticateFingerprint();
    }


    @Override
    public final void stopAuthentication() {
        Log.i("[SPAF]SemIris", "stopAuthenticateIris");
        if (messageView != null) {
            messageView.setVisibility(View.GONE);
        }
        if (retryButton != null) {
            retryButton.setVisibility(View.GONE);
        }
        // Cancelling and clearing the signal makes a repeated stop harmless.
        if (cancellationSignal3 != null) {
            cancellationSignal3.cancel();
            cancellationSignal3 = null;
        }
        stopAuthenticateFingerprint();
    }

    public final void authenticateIris() {
        if (irisManager == null) {
            return;
        }
        Log.i("[SPAF]SemIris", "authenticateIris");
        try {
            // The nonce key is generated under the "Iris" label before the session starts.
            PassController.getInstance((Context) this.context).generateNonceKey("Iris");
            SemIrisManager.CryptoObject cryptoObject = new SemIrisManager.CryptoObject(null);
            cancellationSignal3 = new CancellationSignal();
            // Uses the shared callback and the options from PassController.
            irisManager.authenticate(cryptoObject, cancellationSignal3, irisCallback, null, previewView, PassController.getInstance((Context) context).getOptions());
        } catch (Exception e) {
            // Any failure is only logged, and cancellationSignal3 may already hold the new signal.
            Log.e("[SPAF]SemIris", "Cannot iris authenticate : " + e.toString());
        }
    }

}
