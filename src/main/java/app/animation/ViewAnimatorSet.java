/*
 * Groups several ViewAnimation objects and starts or cancels them together, giving each one the
 * shared duration and interpolator before its view's animator starts. A single
 * AnimationSetListener adapter is created with the set. It is attached to each animation only when
 * an outer listener is set, and it clears running once every animation has ended.
 */
package app.animation;

import android.view.View;
import android.view.animation.Interpolator;

import animator.ViewAnimation;
import animator.ViewAnimationListener;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewAnimatorSet {
    public final ArrayList animators;
    public Interpolator interpolator;
    public final AnimationSetListener listenerAdapter;
    public ViewAnimationListener listener;
    /**
     * A value of -1 means unset: start overrides each animation's duration only when this is zero
     * or more.
     */
    public long duration = -1L;
    public boolean running = false;

    public ViewAnimatorSet() {
        AnimationSetListener animationSetListenerAdapter = new AnimationSetListener(this);
        this.listenerAdapter = animationSetListenerAdapter;
        this.animators = new ArrayList();
    }

    public final void cancel() {
        // Cancel does nothing unless the set is running.
        if (this.running) {
            Iterator it = this.animators.iterator();
            while (it.hasNext()) {
                ((ViewAnimation) it.next()).cancel();
            }
            this.running = false;
        }
    }

    public final void start() {
        // A second start while the set is running is ignored.
        if (this.running) {
            return;
        }
        Iterator it = this.animators.iterator();
        while (it.hasNext()) {
            ViewAnimation animation = (ViewAnimation) it.next();
            long duration = this.duration;
            if (duration >= 0) {
                animation.setDuration(duration);
            }
            Interpolator interpolator = this.interpolator;
            if (interpolator != null) {
                // An animation whose viewRef returns null gets no interpolator and no start call.
                View animatedView = (View) animation.viewRef.get();
                if (animatedView != null) {
                    animatedView.animate().setInterpolator(interpolator);
                }
            }
            // The adapter is attached only when an outer listener exists, and it is the adapter
            // that clears running after the last end.
            if (this.listener != null) {
                animation.setListener(this.listenerAdapter);
            }
            View view = (View) animation.viewRef.get();
            if (view != null) {
                view.animate().start();
            }
        }
        this.running = true;
    }
}
