/*
 * Listens to view animations in one of two modes picked by the constructor. Kind 0 counts end
 * callbacks for a ViewAnimatorSet and passes one start and one end to that set's listener. Kind 1
 * shows the owner's view when an animation starts and applies a chosen visibility when it ends,
 * unless a cancel came first. The fields ended and position mean different things in each mode.
 */
package app.animation;

import android.view.View;

import androidx.appcompat.widget.t4;

import animator.ViewAnimationListener;
import animator.ViewAnimationListenerBase;

public final class AnimationSetListener extends ViewAnimationListenerBase {
    // 0: tracks the animators of a ViewAnimatorSet, 1: applies a visibility to the owner's view
    public final int kind;
    /**
     * In kind 0 this records that the start was already passed on for the current run. In kind 1
     * it records a cancel, which blocks the visibility change at the end.
     */
    public boolean ended;
    /**
     * In kind 0 this is how many animators have ended in this run. In kind 1 it is the visibility
     * value to apply on end.
     */
    public int position;
    public final Object target;

    public AnimationSetListener(ViewAnimatorSet viewAnimatorSet) {
        super();
        this.kind = 0;
        this.ended = false;
        this.target = viewAnimatorSet;
        this.position = 0;
    }

    public AnimationSetListener(t4 owner, int visibility) {
        super();
        this.kind = 1;
        this.ended = false;
        this.target = owner;
        this.position = visibility;
    }

    @Override
    public final void onAnimationCancel(View view) {
        // Only kind 1 reacts to a cancel. Kind 0 does its counting in onAnimationEnd.
        switch (this.kind) {
            case 1:
                this.ended = true;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationEnd() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // With three animators, the third end makes count 3, which equals the size, so the
                // set's listener gets a single end call.
                int count = this.position + 1;
                this.position = count;
                ViewAnimatorSet viewAnimatorSet = (ViewAnimatorSet) target;
                if (count == viewAnimatorSet.animators.size()) {
                    ViewAnimationListener listener = viewAnimatorSet.listener;
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                    // Resetting position, ended and running lets the same set be started again and
                    // counted from zero.
                    this.position = 0;
                    this.ended = false;
                    viewAnimatorSet.running = false;
                    return;
                }
                return;
            default:
                // A cancel before the end leaves the view's visibility unchanged.
                if (!this.ended) {
                    ((t4) target).a.setVisibility(this.position);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onAnimationStart() {
        switch (this.kind) {
            case 0:
                // Every animator in the set starts, but only the first start reaches the set's
                // listener.
                if (!this.ended) {
                    this.ended = true;
                    ViewAnimationListener listener = ((ViewAnimatorSet) this.target).listener;
                    if (listener != null) {
                        listener.onAnimationStart();
                        return;
                    }
                    return;
                }
                return;
            // Kind 1 makes the view visible when its animation starts.
            default:
                ((t4) this.target).a.setVisibility(View.VISIBLE);
                return;
        }
    }
}
