/*
 * Drives a swipe-dismiss settle animation one frame at a time. Each run advances the behavior's
 * ViewDragHelper, and while it reports more motion the runnable reposts itself on the view's
 * animation timing. Once motion ends, it calls the behavior's dismiss listener only if dismiss was
 * requested. A null drag helper counts as finished.
 */
package swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import app.util.SemApi;

public final class SettleRunnable implements Runnable {

    public final SwipeDismissBehavior swipeBehavior;
    public final View view;
    private final boolean dismiss;

    public SettleRunnable(SwipeDismissBehavior swipeDismissBehavior, View view, boolean dismiss) {

        this.swipeBehavior = swipeDismissBehavior;
        this.view = view;
        this.dismiss = dismiss;
    }

    @Override
    public final void run() {
        ViewDragHelper dragHelper = (ViewDragHelper) SemApi.field(this.swipeBehavior, "a", null);
        // Keep posting until the view has settled
        if (dragHelper != null && dragHelper.continueSettling(true)) {
            ViewCompat.postOnAnimation(this.view, this);
        } else if (this.dismiss) {
            SwipeDismissBehavior.OnDismissListener listener = this.swipeBehavior.getListener();
            if (listener != null) {
                listener.onDismiss(this.view);
            }
        }
    }
}
