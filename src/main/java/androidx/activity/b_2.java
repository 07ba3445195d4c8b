package androidx.activity;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.auth.handler.FingerprintAuthController;

/**
 * Delayed main-thread tasks. kind 9: shows the fingerprint controller's prompt dialog in its
 * activity. kind 10: enables again a view that was disabled briefly.
 */
public final class b_2 implements Runnable {
    public final int kind;
    public final Object target;

    public b_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 9) {
            FingerprintAuthController controller = (FingerprintAuthController) target;
            FragmentActivity activity = (FragmentActivity) controller.activity;
            // The activity may have finished during the delay.
            if (controller.dialogFragment != null && !activity.isFinishing()) {
                activity.getSupportFragmentManager().beginTransaction()
                        .add(controller.dialogFragment, "FingerprintFragment").commitAllowingStateLoss();
            }
        } else {
            ((View) target).setEnabled(true);
        }
    }
}
