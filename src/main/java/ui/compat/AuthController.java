package ui.compat;

import android.app.Activity;
import android.content.Context;

import app.auth.handler.AuthBiometricCallback;

/**
 * Base of the biometric controllers of the unlock screen. The activity calls the template methods
 * initViews / bind / start / stop, which forward to what each controller implements.
 */
public abstract class AuthController {
    public final Context context;
    public Activity activity;

    /** Built by the activity it serves, so its views can be set up (initViews) before bind. */
    public AuthController(Context context) {
        this.context = context;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    public abstract void initialize(Activity activity, AuthBiometricCallback callback);

    public abstract void showGuide();

    public abstract void startAuthentication(boolean isPasskey);

    public abstract void stopAuthentication();

    public final void initViews() {
        showGuide();
    }

    /** The activity is kept before initialize, which reads it through the field. */
    public final void bind(Activity activity, AuthBiometricCallback callback) {
        this.activity = activity;
        initialize(activity, callback);
    }

    public final void start(boolean isPasskey) {
        startAuthentication(isPasskey);
    }

    public final void stop() {
        stopAuthentication();
    }
}
