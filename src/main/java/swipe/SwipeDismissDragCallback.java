/*
 * Acts as the drag callback for a SwipeDismissBehavior: it lets a view be dragged sideways, fades
 * it as it moves and, on release, either slides it off to be dismissed or back to its start.
 * onCaptured records the pointer and the starting left edge that the clamp, fade and release steps
 * all measure from. onReleased clears the pointer, picks a target and posts a SettleRunnable to
 * finish the motion. Behavior settings are read through SemApi.field, with its third argument as
 * the fallback.
 */
package swipe;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import app.util.SemApi;

import helper.CloseableUtils;

public final class SwipeDismissDragCallback extends CloseableUtils {
    /**
     * -1 means no pointer holds the view; it is set in onCaptured and reset in onReleased.
     */
    public int activePointerId = -1;
    public final SwipeDismissBehavior swipeBehavior;

    /**
     * Left edge at capture; every horizontal limit and threshold is measured from it.
     */
    public int startLeft;

    public SwipeDismissDragCallback(SwipeDismissBehavior swipeDismissBehavior) {

        this.swipeBehavior = swipeDismissBehavior;
    }

    @Override
    public final int clampHorizontal(View view, int left) {
        int min;
        int max;
        boolean isRtl = ViewCompat.getLayoutDirection(view) == 1;
        // Direction 0 allows movement toward the end side (right in LTR, left in RTL), 1 toward
        // the opposite side, and any other value both ways, each up to one view width.
        int direction = (int) SemApi.field(this.swipeBehavior, "c", 2);
        if (direction == 0) {
            if (isRtl) {
                min = this.startLeft - view.getWidth();
                max = this.startLeft;
            } else {
                min = this.startLeft;
                max = view.getWidth() + min;
            }
        } else if (direction == 1) {
            if (isRtl) {
                min = this.startLeft;
                max = view.getWidth() + min;
            } else {
                min = this.startLeft - view.getWidth();
                max = this.startLeft;
            }
        } else {
            min = this.startLeft - view.getWidth();
            max = view.getWidth() + this.startLeft;
        }
        // E.g. startLeft 0, width 300, direction 0 and LTR give the range [0, 300]: a left of -40
        // clamps to 0 and 420 clamps to 300.
        return Math.min(Math.max(min, left), max);
    }

    @Override
    public final int clampVertical(View view, int top) {
        // Returning the current top pins the view vertically.
        return view.getTop();
    }

    @Override
    public final int getHorizontalDragRange(View view) {
        return view.getWidth();
    }

    @Override
    public final boolean tryCapture(View view, int pointerId) {
        int currentPointerId = this.activePointerId;
        // Another pointer cannot take over while one is active, and the behavior must also agree
        // that the view can be swiped.
        if (currentPointerId == -1 || currentPointerId == pointerId) {
            SwipeDismissBehavior swipeDismissBehavior = this.swipeBehavior;
            if (swipeDismissBehavior.canSwipeDismissView(view)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onCaptured(View view, int pointerId) {
        this.activePointerId = pointerId;
        this.startLeft = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            // Stops ancestors from intercepting the rest of the gesture.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public final void onDragStateChanged(int state) {

    }


    @Override
    public final void onPositionChanged(View view, int left, int top) {
        int originLeft = this.startLeft;
        float width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.swipeBehavior;
        // Alpha stays 1 up to startLeft plus width times the "e" value and reaches 0 at startLeft
        // plus width times the "f" value; e.g. startLeft 0, width 200 and fallbacks 0 and 0.5 give
        // 0 and 100, so left 50 yields alpha 0.5.
        float alphaStart = originLeft + (width * (float) SemApi.field(swipeDismissBehavior, "e", 0f));
        float alphaEnd = (view.getWidth() * (float) SemApi.field(swipeDismissBehavior, "f", 0.5f)) + this.startLeft;
        float currentLeft = left;
        if (currentLeft <= alphaStart) {
            view.setAlpha(1.0f);
        } else if (currentLeft >= alphaEnd) {
            view.setAlpha(0.0f);
        } else {
            float fraction = (currentLeft - alphaStart) / (alphaEnd - alphaStart);
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - fraction), 1.0f));
        }
    }

    @Override
    public final void onReleased(View view, float xVelocity, float yVelocity) {
        int targetLeft;
        boolean dismiss;
        this.activePointerId = -1;
        int width = view.getWidth();
        if (xVelocity != 0.0f) {
            // A fling dismisses only in a direction the behavior allows
            boolean isRtl = ViewCompat.getLayoutDirection(view) == 1;
            SwipeDismissBehavior swipeDismissBehavior = this.swipeBehavior;
            int direction = (int) SemApi.field(swipeDismissBehavior, "c", 2);
            // Direction 2 dismisses on any fling; 0 needs velocity toward the end side and 1
            // toward the start side; other values never dismiss by fling.
            if (direction == 2) {
                dismiss = true;
            } else if (direction == 0) {
                dismiss = isRtl ? xVelocity < 0.0f : xVelocity > 0.0f;
            } else if (direction != 1) {
                dismiss = false;
            } else {
                dismiss = isRtl ? xVelocity > 0.0f : xVelocity < 0.0f;
            }
        } else {
            // Without a fling, the dragged distance must reach the threshold
            int left = view.getLeft();
            int originLeft = this.startLeft;
            SwipeDismissBehavior swipeDismissBehavior2 = this.swipeBehavior;
            // With the 0.5 fallback and a width of 300, the view must have moved at least 150 px
            // in either direction.
            dismiss = Math.abs(left - originLeft) >= Math.round((float) SemApi.field(swipeDismissBehavior2, "d", 0.5f) * ((float) view.getWidth()));
        }
        if (dismiss) {
            // A leftward fling slides the view off to the left; otherwise it leaves on the side it
            // is already on, one width from startLeft. An undismissed view returns to startLeft.
            if (!(xVelocity < 0.0f)) {
                int left2 = view.getLeft();
                targetLeft = this.startLeft;
                if (left2 >= targetLeft) {
                    targetLeft += width;
                } else {
                    targetLeft -= width;
                }
            } else {
                targetLeft = this.startLeft - width;
            }
        } else {
            targetLeft = this.startLeft;
        }
        SwipeDismissBehavior behavior = this.swipeBehavior;
        // settleCapturedViewAt reports whether motion remains; only then is a SettleRunnable
        // posted, and it carries dismiss so the listener fires after settling.
        if (((ViewDragHelper) SemApi.field(behavior, "a", null)).settleCapturedViewAt(targetLeft, view.getTop())) {
            SettleRunnable settleRunnable = new SettleRunnable(behavior, view, dismiss);
            ViewCompat.postOnAnimation(view, settleRunnable);
        }
    }
}
