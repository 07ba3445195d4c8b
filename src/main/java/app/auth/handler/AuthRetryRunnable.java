/*
 * Runnable posted to restart authentication on the given auth activity; type 0 and every other
 * type both call startAuthentication, so type does not change behaviour.
 */
package app.auth.handler;

import com.samsung.android.samsungpassautofill.authentication.AuthActivity;

public final class AuthRetryRunnable implements Runnable {

    // Selects which action this runnable performs.
    public final int type;
    public final AuthActivity activity;

    /**
     * The activity stays referenced for as long as the runnable is queued, including across a
     * posted delay.
     */
    public AuthRetryRunnable(final AuthActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                AuthActivity activity = this.activity;
                activity.startAuthentication();
                break;
            } default: {
                AuthActivity activity = this.activity;
                activity.startAuthentication();
                break;
            }
        }
    }
}
