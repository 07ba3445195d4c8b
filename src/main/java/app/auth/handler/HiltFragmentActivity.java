package app.auth.handler;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.z0_2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import ui.compat.ActivityInitCallback;

/**
 * Base activity that creates its component manager on first use and forwards f() to it.
 */
public abstract class HiltFragmentActivity extends FragmentActivity implements x7.b_2 {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public HiltFragmentActivity() {
        o(new ActivityInitCallback(this, 1));
    }

    @Override
    public final Object f() {
        // Lazily creates the component manager with double-checked locking
        if (componentManager == null) {
            // volatile on the field lets the unlocked first check see a fully built manager
            // published by another thread.
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.f();
    }

    @Override
    public final z0_2 p() {
        return i2.v_2.h(this, super.p());
    }
}
