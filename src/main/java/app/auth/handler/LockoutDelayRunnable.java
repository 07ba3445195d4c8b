/*
 * Posted by `FingerprintAuthCallback.handleLockout`, it passes `delayMillis` to the `AuthActivity`
 * `handleNoMatchLockout` method. There `delayMillis` receives the lockout end time from
 * `getLockoutUntil`, not a delay. The activity is reached through the owner's
 * `FingerprintAuthController2`.
 */
package app.auth.handler;

import com.samsung.android.samsungpassautofill.authentication.AuthActivity;

public final class LockoutDelayRunnable implements Runnable {
    public final FingerprintAuthCallback owner;

    public final long delayMillis;

    public LockoutDelayRunnable(FingerprintAuthCallback callback, long delayMillis) {
        this.owner = callback;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        ((AuthActivity) ((FingerprintAuthController2) owner.controller).activity).handleNoMatchLockout(delayMillis);
    }
}
