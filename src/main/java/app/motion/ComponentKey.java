/*
 * A value key for an animation's timing: two keys are equal when delay, duration, repeatCount and
 * repeatMode match and their interpolators are of the same class, so two differently set-up
 * instances of one interpolator class still compare equal.
 */
package app.motion;

import android.animation.TimeInterpolator;

import java.util.Objects;

/** When one animated property runs: delay, duration, interpolator and repetition. */
public final class ComponentKey {
    public final long delay;
    public final long duration;
    public final TimeInterpolator interpolator;
    public int repeatCount;
    /**
     * 1 is ValueAnimator.RESTART, and repeatCount 0 means the animation plays once.
     */
    public int repeatMode = 1;

    public ComponentKey(long delay, long duration, TimeInterpolator interpolator) {
        this.delay = delay;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ComponentKey)) {
            return false;
        }
        ComponentKey other = (ComponentKey) o;
        // Both interpolators must be non-null here, because their classes are read.
        return delay == other.delay && duration == other.duration && repeatCount == other.repeatCount
                && repeatMode == other.repeatMode && Objects.equals(interpolator.getClass(), other.interpolator.getClass());
    }

    @Override
    public int hashCode() {
        // Hashes the same fields and interpolator class that equals compares, so equal keys get
        // equal hashes.
        return Objects.hash(delay, duration, interpolator.getClass(), repeatCount, repeatMode);
    }
}
