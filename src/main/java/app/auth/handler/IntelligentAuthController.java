/*
 * Runs two authentications at once: a scan through the biometrics manager and a fingerprint path
 * reached through `initializeFingerprint`, `authenticateFingerprint` and
 * `stopAuthenticateFingerprint`. `startAuthentication` launches both. The scan needs a laid-out
 * preview: if the view has no size yet, it waits on a layout listener and retries from
 * `onLayoutChange`. `stopAuthentication` undoes everything: it drops the listener, clears pending
 * `handler2` messages and the message view, cancels the signal and stops fingerprint. `initialize`
 * must run first, because it sets `biometricsManager` and `previewView`, which the scan relies on.
 */
package app.auth.handler;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ColorFilter;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.samsung.android.biometrics.SemBiometricsManager;
import com.samsung.android.samsungpassautofill.R;
import com.samsung.android.samsungpassautofill.authentication.AuthActivity;

import app.autofill.util.CommonUtil;
import app.autofill.util.PassController;

public final class IntelligentAuthController extends BioAuthenticator implements View.OnLayoutChangeListener {
    public SemBiometricsManager biometricsManager;
    /**
     * Main-thread handler built with an `AuthMessageHandler`; `stopAuthentication` removes its
     * what=0 messages.
     */
    public final Handler handler2 = new Handler(Looper.getMainLooper(), new AuthMessageHandler(2, this));
    /**
     * One callback instance is reused for every scan request.
     */
    public final IntelligentAuthCallback authCallback2 = new IntelligentAuthCallback(this);

    public IntelligentAuthController(Context context) {
        super(context);
    }

    @Override
    public final void initialize(Activity activity, AuthBiometricCallback authenticationHandler) {
        this.authCallback = authenticationHandler;
        Log.i("[SPAF]SemIntelligent", "initializeIntelligent");
        // If no preview view is found, `authenticateIntelligent` skips the size wait and starts at
        // once.
        previewView = ((AuthActivity) this.activity).findViewById(R.id.preview);
        biometricsManager = CommonUtil.getBiometricsManager((Context) context);
        // A null manager is only logged. Fingerprint is still set up, while
        // `authenticateIntelligent` returns straight away on every later call.
        if (biometricsManager == null) {
            Log.e("[SPAF]SemIntelligent", "Cannot initialize biometrics manager");
        }
        initializeFingerprint();
    }

    @Override
    public final void showGuide() {
        // The layout is set up first. The guide image appears only when the static
        // `isPreviewShown` flag is set and the view exists.
        setupLayout();

        if (BaseFingerprintController.isPreviewShown) {
            AuthActivity authActivity = (AuthActivity) activity;
            if (authActivity.findViewById(R.id.bio_guide_image_intell_fp) != null) {
                authActivity.findViewById(R.id.bio_guide_image_intell_fp).setVisibility(View.VISIBLE);
                // Tint the animation only in night mode
                if ((((Context) this.context).getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                    Context context = (Context) this.context;
                    int color = ContextCompat.getColor(context, R.color.normal_tint);
                    LottieAnimationView iconView = (LottieAnimationView) authActivity.findViewById(R.id.bio_guide_image_intell_fp_anim);
                    SimpleColorFilter tintFilter = new SimpleColorFilter(color);
                    // The "**" key path matches every layer, so the color filter tints the whole
                    // animation.
                    KeyPath key = new KeyPath("**");
                    LottieValueCallback<ColorFilter> tint = new LottieValueCallback<>(tintFilter);
                    ColorFilter colorFilter = LottieProperty.COLOR_FILTER;
                    iconView.addValueCallback(key, colorFilter, tint);
                }
            }
        }
    }

    @Override
    public final void startAuthentication(boolean isPassKey) {
        // The scan is requested first. If it is deferred for layout, fingerprint still starts
        // right away.
        authenticateIntelligent();
        authenticateFingerprint();
    }

    @Override
    public final void stopAuthentication() {
        Log.i("[SPAF]SemIntelligent", "stopAuthenticateIntelligent");
        if (previewView != null) {
            previewView.removeOnLayoutChangeListener(this);
        }
        if (handler2 != null) {
            handler2.removeMessages(0);
        }
        if (messageView != null) {
            messageView.setVisibility(View.GONE);
            messageView.setOnClickListener(null);
        }

        // Cancels only a live signal. Nulling it in every case leaves the next
        // `authenticateIntelligent` to create a fresh one.
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            cancellationSignal.cancel();
        }
        cancellationSignal = null;
        stopAuthenticateFingerprint();
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Log.i("[SPAF]SemIntelligent", "onLayoutChange");
        authenticateIntelligent();
    }

    public final void authenticateIntelligent() {
        if (biometricsManager == null) {
            return;
        }

        Log.i("[SPAF]SemIntelligent", "authenticateIntelligent");
        // Wait for the preview to be laid out before starting
        if (previewView != null) {
            // Removing the listener before checking keeps at most one registration. For example, a
            // 0-height preview registers and returns. The next layout at 1080x720 calls back,
            // unregisters and proceeds. After a successful start, later layout changes no longer
            // trigger a restart.
            previewView.removeOnLayoutChangeListener(this);
            if (previewView.getHeight() <= 0 || previewView.getWidth() <= 0) {
                previewView.addOnLayoutChangeListener(this);
                return;
            }
        }

        messageView = (TextView) ((AuthActivity) activity).findViewById(R.id.bio_error_guide);
        cancellationSignal = new CancellationSignal();

        PassController passController = PassController.getInstance((Context) context);
        // The nonce key is generated under "Iris" before the crypto object is built from
        // `authToken`.
        passController.generateNonceKey("Iris");
        Bundle options = BaseFingerprintController.createPreviewBundle(previewView);
        try {
            SemBiometricsManager.CryptoObject cryptoObject = new SemBiometricsManager.CryptoObject(null, passController.authToken);
            int currentUserId = CommonUtil.getCurrentUserId();
            // Passes 17 with the token, the signal, the shared callback, the user id and the
            // preview bundle. An exception is only logged and leaves the new signal in place.
            biometricsManager.authenticate(17, cryptoObject, cancellationSignal, authCallback2, null, currentUserId, options);
        } catch (Exception e) {
            Log.e("[SPAF]SemIntelligent", "Cannot authenticate with intelligent scan: " + e.toString());
        }
    }
}
