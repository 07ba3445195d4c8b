/*
 * Injects an unlock activity's fields once its context is available. The target must be a
 * HiltFragmentActivity that is also an AuthActivity and whose component is an ActivityScopeBinder;
 * the injected flag keeps injection to one run.
 */
package ui.compat;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.auth.handler.ActivityScopeBinder;
import app.auth.handler.HiltFragmentActivity;

import com.samsung.android.samsungpassautofill.authentication.AuthActivity;

/**
 * Runs once the activity has a context: kind 1 injects the unlock screen's fields from its
 * activity component, once.
 */
public final class ActivityInitCallback implements OnContextAvailableListener {
    public final Object target;
    public final int kind;

    public ActivityInitCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltFragmentActivity activity = (HiltFragmentActivity) this.target;
        // The flag is set before injecting, so a repeated callback finds it and skips.
        if (!activity.injected) {
            activity.injected = true;
            ((ActivityScopeBinder) activity.generatedComponent()).injectAuthActivity((AuthActivity) activity);
        }
    }
}
