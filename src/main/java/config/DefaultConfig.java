package config;

import android.view.animation.PathInterpolator;

/**
 * The sine in-out (90) easing curve used by list and toolbar animations.
 */
public class DefaultConfig extends PathInterpolator {
    public DefaultConfig() {
        super(0.33f, 0.0f, 0.1f, 1.0f);
    }
}
