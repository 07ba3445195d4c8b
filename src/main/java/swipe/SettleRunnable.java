package swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import drag.DragHelper;

import java.util.WeakHashMap;

import viewsupport.ViewPosting;
import viewsupport.ViewRegistry;

/**
 * Re-posts itself on each animation frame for as long as continueSettling returns true.
 */
public final class SettleRunnable implements Runnable {

    public final SwipeDismissBehavior swipeBehavior;
    public final View view;

    public SettleRunnable(SwipeDismissBehavior swipeDismissBehavior, View view, boolean dismiss) {

        this.swipeBehavior = swipeDismissBehavior;
        this.view = view;
    }

    @Override
    public final void run() {
        // A null helper ends the loop without another post.
        DragHelper dragHelper = this.swipeBehavior.a;
        // Keep posting until the view has settled
        if (dragHelper != null && dragHelper.continueSettling()) {
            WeakHashMap weakHashMap = ViewRegistry.views;
            ViewPosting.postOnAnimation(this.view, this);
        }
    }
}
