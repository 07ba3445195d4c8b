package app.motion;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import interpolator.AccelerateCustom;
import interpolator.AccelerateDecelerateCustom;
import interpolator.DecelerateCustom;

/**
 * One instance of each interpolator, created once when the class is loaded and shared by every
 * caller, so none is allocated per animation.
 */
public abstract class Interpolators {

    public static final LinearInterpolator linear;
    public static final AccelerateDecelerateCustom accelerateDecelerate;
    public static final AccelerateCustom accelerateCustom;
    public static final DecelerateCustom decelerateCustom;
    public static final DecelerateInterpolator decelerate;

    static {
        linear = new LinearInterpolator();
        accelerateDecelerate = new AccelerateDecelerateCustom();
        accelerateCustom = new AccelerateCustom();
        decelerateCustom = new DecelerateCustom();
        decelerate = new DecelerateInterpolator();
    }
}
