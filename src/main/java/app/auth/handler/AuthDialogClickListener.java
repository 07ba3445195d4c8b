/*
 * Dialog button handler for the auth activity, with the action chosen by type. Type 0 and any
 * unknown type finish the activity. Type 1 rebuilds the auth view for the current rotation and
 * restarts authentication after a delay. Type 2 restarts authentication only for the negative
 * button.
 */
package app.auth.handler;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import com.samsung.android.samsungpassautofill.R;
import com.samsung.android.samsungpassautofill.authentication.AuthActivity;

public final class AuthDialogClickListener implements DialogInterface.OnClickListener {

    // Selects which action this listener performs.
    public final int type;
    public final AuthActivity activity;

    public AuthDialogClickListener(final AuthActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0: {
                final AuthActivity activity = this.activity;
                activity.finish();
                break;
            }
            case 1: {
                final AuthActivity activity = this.activity;
                ((LinearLayout)activity.authView).removeAllViews();

                activity.applyLayoutForRotation();

                activity.authView =
                        activity.findViewById(R.id.auth_view);

                // Views are initialised and buttons styled before bind receives the activity
                // reference and flow helper.
                activity.authController.initViews();
                activity.setupCancelButton();
                activity.updateButtonBackground();
                activity.authController.bind(activity.activityRef, activity.authFlowHelper);

                final Looper looper = Looper.getMainLooper();
                final Handler handler = new Handler(looper);
                // Authentication restarts 300 ms later on the main thread through
                // AuthRetryRunnable type 1.
                handler.postDelayed(new AuthRetryRunnable(activity, 1), 300);
                break;
            }
            case 2: {
                // Any other button does nothing here.
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    final AuthActivity activity = this.activity;
                    activity.notificationDialog.dismiss();
                    activity.startAuthentication();
                }
                break;
            }
            default: {
                final AuthActivity activity = this.activity;
                activity.finish();
                break;
            }
        }
    }
}
