/*
 * Adds a fingerprint path that runs alongside another biometric flow, and every fingerprint method
 * returns early unless isPreviewShown is set. initializeFingerprint gets the manager and creates
 * the callback. authenticateFingerprint then generates a fingerprint nonce key and starts the
 * platform authenticate call with a new CancellationSignal. stopAuthenticateFingerprint drops
 * queued handler messages and cancels that signal.
 */
package app.auth.handler;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.bio.fingerprint.SemFingerprintManager;
import com.samsung.android.samsungpassautofill.R;
import com.samsung.android.samsungpassautofill.authentication.AuthActivity;

import app.autofill.util.CommonUtil;
import app.autofill.util.PassController;

public abstract class BioAuthenticator extends BaseFingerprintController {
    public final Handler handler;
    public SemFingerprintManager fingerprintManager;
    public FingerprintAuthCallback fingerprintCallback;
    public CancellationSignal cancellationSignal2;

    public BioAuthenticator(Context context) {
        super(context);
        // Messages sent to this handler are handled on the main thread by AuthMessageHandler.
        handler = new Handler(Looper.getMainLooper(), new AuthMessageHandler(3, this));
    }

    public final void authenticateFingerprint() {
        if (!isPreviewShown) {
            return;
        }
        Log.i("[SPAF]SemMulti", "authenticateFingerprint");
        // The hint text is changed before authentication starts, so the prompt is visible while
        // the sensor waits.
        TextView mHintView = ((AuthActivity) activity).findViewById(R.id.bio_guide);
        mHintView.setText(R.string.bio_auth_verify_your_identity_body);
        try {
            // Fetched here as well in case initializeFingerprint never ran or its lookup threw.
            if (fingerprintManager == null) {
                fingerprintManager = CommonUtil.getFingerprintManager((Context) context);
            }
            // Each attempt gets its own signal, so stopAuthenticateFingerprint cancels only the
            // latest session.
            cancellationSignal2 = new CancellationSignal();
            // The nonce key is generated under the "Fingerprint" label before authenticate is
            // called.
            PassController.getInstance((Context) context).generateNonceKey("Fingerprint");
            // If fingerprintManager is still null, the NullPointerException is caught below and
            // only logged, so no authentication starts.
            fingerprintManager.authenticate(null, cancellationSignal2, fingerprintCallback, null, CommonUtil.getCurrentUserId(), null);
        } catch (IllegalStateException | NullPointerException e) {
            Log.e("[SPAF]SemMulti", "authenticateFingerprint exception: " + e.toString());
        }
    }

    public final void initializeFingerprint() {
        if (!isPreviewShown) {
            return;
        }
        Log.i("[SPAF]SemMulti", "initializeFingerprint");
        try {
            // If this throws, the field keeps its previous value, but the callback below is still
            // created.
            fingerprintManager = CommonUtil.getFingerprintManager((Context) context);
        } catch (Exception e) {
            Log.e("[SPAF]SemMulti", "initializeFingerprint : " + e.toString());
        }
        fingerprintCallback = new FingerprintAuthCallback(this, 1);
    }

    public final void setupLayout() {
        AuthActivity activity = (AuthActivity) this.activity;
        RelativeLayout layout = activity.findViewById(R.id.samsung_pass_logo_layout);
        // 17 is Gravity.CENTER.
        layout.setGravity(17);
        // When the preview is not shown, the fingerprint methods are inactive, so the hint shows
        // the iris text instead.
        if (!isPreviewShown) {
            TextView mHintView = activity.findViewById(R.id.bio_guide);
            mHintView.setText(R.string.use_your_irises_to_verify_your_identity);
        }
        activity.findViewById(R.id.cancel_btn_p).setVisibility(View.VISIBLE);
    }

    public final void stopAuthenticateFingerprint() {
        if (!isPreviewShown) {
            return;
        }
        Log.i("[SPAF]SemMulti", "stopAuthenticateFingerprint");
        Handler handler = this.handler;
        if (handler != null) {
            // Drops any pending message with what 10 so it isn't delivered after authentication
            // stops.
            handler.removeMessages(10);
        }
        try {
            // The null check and reset let stop be called again without cancelling a stale signal.
            if (cancellationSignal2 != null) {
                cancellationSignal2.cancel();
                cancellationSignal2 = null;
            }
            Log.i("[SPAF]SemMulti", "cancelIdentify is called");
        } catch (IllegalStateException e) {
            Log.e("[SPAF]SemMulti", e.getMessage());
        }
    }
}
