/*
 * Builds one shared instance of each of five interpolator curves when the class loads, so callers
 * can reuse them instead of allocating their own. MotionSpec swaps platform interpolators for the
 * AndroidX curves held here.
 */
package app.motion;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public abstract class Interpolators {

    public static final LinearInterpolator linear;
    public static final FastOutSlowInInterpolator accelerateDecelerate;
    public static final FastOutLinearInInterpolator accelerateCustom;
    public static final LinearOutSlowInInterpolator decelerateCustom;
    public static final DecelerateInterpolator decelerate;

    static {
        linear = new LinearInterpolator();
        // MotionSpec uses this fast-out-slow-in curve as its default, both for a null interpolator
        // and for an accelerate-decelerate one.
        accelerateDecelerate = new FastOutSlowInInterpolator();
        accelerateCustom = new FastOutLinearInInterpolator();
        decelerateCustom = new LinearOutSlowInInterpolator();
        decelerate = new DecelerateInterpolator();
    }
}
