/*
 * Captures per-property animation timing and keyframe values from property animators, given either
 * directly or inflated from an animator resource. createFromResource inflates the resource. It
 * then unwraps an AnimatorSet into its child animators, or wraps a single animator in a list, and
 * passes that list to fromAnimators. fromAnimators records each ObjectAnimator's value holders and
 * a timing key under its property name. Equality and hashing look only at the timings map, so two
 * specs with equal timings compare equal even when their values differ.
 */
package app.motion;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

import androidx.collection.SimpleArrayMap;

public final class MotionSpec {

    /**
     * Maps each property name to a timing key built from start delay, duration, the mapped
     * interpolator and the repeat settings; a later animator for the same property replaces the
     * earlier entry.
     */
    public final SimpleArrayMap timings;
    /**
     * Maps each property name to that animator's PropertyValuesHolder array; equals and hashCode
     * ignore this map.
     */
    public final SimpleArrayMap values;

    public MotionSpec() {
        this.timings = new SimpleArrayMap();
        this.values = new SimpleArrayMap();
    }

    public static MotionSpec fromAnimators(ArrayList<? extends Animator> arrayList) {
        MotionSpec res = new MotionSpec();

        int size = arrayList.size();

        for (int i = 0; i < size; i++) {

            Animator animator = arrayList.get(i);

            ComponentKey timing;

            // A single animator that is not an ObjectAnimator aborts the whole build;
            // createFromResource catches the exception and returns null.
            if (!(animator instanceof ObjectAnimator)) {
                throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
            } else {

                ObjectAnimator objectAnimator = (ObjectAnimator) animator;

                String propertyName = objectAnimator.getPropertyName();
                PropertyValuesHolder[] values = objectAnimator.getValues();

                res.values.put(propertyName, values);

                String propertyName2 = objectAnimator.getPropertyName();

                long startDelay = objectAnimator.getStartDelay();
                long duration = objectAnimator.getDuration();
                TimeInterpolator interpolator = objectAnimator.getInterpolator();

                // Null or accelerate-decelerate becomes fast-out-slow-in, accelerate becomes
                // fast-out-linear-in, and decelerate becomes linear-out-slow-in; any other
                // interpolator is kept unchanged.
                if ((interpolator instanceof AccelerateDecelerateInterpolator) || interpolator == null) {
                    interpolator = Interpolators.accelerateDecelerate;

                } else if (interpolator instanceof AccelerateInterpolator) {
                    interpolator = Interpolators.accelerateCustom;

                } else if (interpolator instanceof DecelerateInterpolator) {
                    interpolator = Interpolators.decelerateCustom;
                }

                timing = new ComponentKey(startDelay, duration, interpolator);

                timing.repeatCount = objectAnimator.getRepeatCount();
                timing.repeatMode = objectAnimator.getRepeatMode();

                res.timings.put(propertyName2, timing);
            }
        }

        return res;
    }

    @Override
    public boolean equals(Object o) {

        boolean retval;

        if (this == o) {
            retval = true;

        } else if (!(o instanceof MotionSpec)) {
            retval = false;

        } else {
            retval = this.timings.equals(((MotionSpec) o).timings);
        }

        return retval;
    }

    @Override
    public int hashCode() {
        return this.timings.hashCode();
    }

    @Override
    public String toString() {
        return '\n' + MotionSpec.class.getName() + '{' + Integer.toHexString(System.identityHashCode(this)) + " timings: " + this.timings + "}\n";
    }

    /**
     * Returns null when inflation fails, when it yields null, or when fromAnimators rejects an
     * animator; failures are logged with the resource ID in hex rather than thrown.
     */
    public static MotionSpec createFromResource(Context context, int i) {
        MotionSpec motionSpec = null;

        try {

            Animator loadAnimator = AnimatorInflater.loadAnimator(context, i);

            // Only the direct children of a set are read, so a nested set among them is rejected
            // by fromAnimators.
            if (loadAnimator instanceof AnimatorSet) {
                motionSpec = fromAnimators(
                                ((AnimatorSet) loadAnimator).getChildAnimations());
            } else if (loadAnimator != null) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(loadAnimator);
                motionSpec = fromAnimators(arrayList);
            }
        } catch (Exception e) {
            Log.w("MotionSpec", "Can't load animation resource ID #0x" + Integer.toHexString(i), e);
        }
        return motionSpec;
    }
}
