/*
 * Reacts to device orientation in one of two modes set by the constructor. Type 0 re-lays out a
 * verifier dialog on every event. Type 1 asks an OrientationHelper's callback to rebuild the auth
 * view.
 */
package app.fingerprint;

import android.app.Activity;
import android.util.Log;
import android.view.OrientationEventListener;


import android.view.ContextThemeWrapper;
import logging.AppLog;
import orientation.OrientationHelper;

public final class RotationListener extends OrientationEventListener {
    public final int type;
    public final Object target;
    private Activity activity;

    public RotationListener(final ContextThemeWrapper context, final FingerprintVerifierDialog target) {
        super(context);
        this.target = target;
        this.type = 0;
    }

    public RotationListener(final OrientationHelper target,
            final Activity activity) {
        super(activity, 3);
        this.target = target;
        this.activity = activity;
        this.type = 1;
    }

    @Override
    public final void onOrientationChanged(final int orientation) {
        switch (type) {
            case 0:
                FingerprintVerifierDialog targetFragment = (FingerprintVerifierDialog) target;
                String tag = targetFragment.tag;
                int logLevel = AppLog.level;
                targetFragment.layoutDialog(true);
                break;
            default:
                Log.d("RotationManager", "onOrientationChanged orientation:" + orientation);
                // An unknown orientation (device lying flat) or a missing callback ends the
                // handling early.
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }
                OrientationHelper helper = (OrientationHelper) target;
                if (helper.callback == null) {
                    return;
                }
                final int currentRotation =
                        activity.getWindowManager().getDefaultDisplay().getRotation();
                // Sensor events arrive for small angle changes, but the rebuild runs only when the
                // display rotation changes. With lastRotation 0 and a display rotation of 1, the
                // new rotation is stored and rebuildAuthView runs once; later events at rotation 1
                // are ignored.
                if (helper.lastRotation != currentRotation) {
                    helper.lastRotation = currentRotation;
                    helper.callback.rebuildAuthView();
                }
                break;
        }
    }
}
