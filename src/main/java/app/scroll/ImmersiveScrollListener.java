/*
 * Animator update listener that turns each frame's animated integer into a scroll step on L. It
 * then passes the new value to y together with the coordinator and app bar layouts.
 */
package app.scroll;

import android.animation.ValueAnimator;
import android.util.Log;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.SeslImmersiveScrollBehavior;

public final class ImmersiveScrollListener implements ValueAnimator.AnimatorUpdateListener {

    public final SeslImmersiveScrollBehavior behavior;
    public final int[] lastOffset;

    public final CoordinatorLayout coordinatorLayout;

    public final AppBarLayout appBarLayout;

    public ImmersiveScrollListener(SeslImmersiveScrollBehavior behavior, int[] lastOffset, CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout) {
        this.behavior = behavior;
        this.lastOffset = lastOffset;
        this.coordinatorLayout = coordinatorLayout;
        this.appBarLayout = appBarLayout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        SeslImmersiveScrollBehavior behavior = this.behavior;
        // Returns without scrolling or updating b0, so the next frame's difference is taken from
        // the last value that was applied.
        if (behavior.L == null) {
            Log.e("SeslImmersiveScrollBehavior", "mTargetView is null");
            return;
        }

        // b0 holds the previous frame's value and is replaced at the end. For example, b0 100 and
        // a frame value of 80 give diff 20, stored in lastOffset[0], and scrollBy(0, -20).
        int curVaule = ((Integer) animation.getAnimatedValue()).intValue();
        int oldValue = behavior.b0;

        // Scroll the target view by the change of the animated value.
        int diff = oldValue - curVaule;
        this.lastOffset[0] = diff;
        behavior.L.scrollBy(0, -diff);

        behavior.y(this.coordinatorLayout, this.appBarLayout, curVaule);
        behavior.b0 = curVaule;
    }
}
