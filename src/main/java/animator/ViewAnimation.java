/*
 * Forwards cancel, duration and listener calls to a view's ViewPropertyAnimator while holding the
 * view only weakly. Once the view has been garbage-collected, every call does nothing. setListener
 * adapts the platform animator listener to ViewAnimationListenerBase, and passing null clears the
 * listener.
 */
package animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.lang.ref.WeakReference;

/** One view's property animation (the view's ViewPropertyAnimator); the view is held weakly. */
public final class ViewAnimation {
    public final WeakReference<View> viewRef;

    public ViewAnimation(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public void cancel() {
        // Reading the reference once into a local keeps the view reachable for the rest of this
        // call.
        View view = viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    public void setDuration(long duration) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }
    }

    public void setListener(ViewAnimationListenerBase listener) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().setListener(listener == null ? null : new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onAnimationStart();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // This passes the view captured when setListener ran. The adapter holds it
                    // strongly for as long as the animator keeps this listener.
                    listener.onAnimationCancel(view);
                }
            });
        }
    }
}
