package app.auth.handler;

import com.samsung.android.samsungpassautofill.authentication.AuthActivity;

/**
 * Marks the activity component as an injector of the unlock screen.
 */
public interface ActivityScopeBinder {
    void injectAuthActivity(AuthActivity authActivity);
}
