package helper;

import android.database.Cursor;
import android.view.View;

import androidx.customview.widget.ViewDragHelper;

/**
 * A ViewDragHelper callback in short form: the helper's calls reach these methods without the
 * movement deltas it also passes. Also holds the cursor-closing helper of the loaders.
 */
public abstract class CloseableUtils extends ViewDragHelper.Callback {
    public static int flag;

    /** Closes the cursor; a failure while closing is added to th when th is set. */
    public static void closeCursor(Cursor cursor, Throwable th) {
        kotlin.io.CloseableKt.closeFinally(cursor, th);
    }

    public abstract int clampHorizontal(View view, int left);

    public abstract int clampVertical(View view, int top);

    public abstract int getHorizontalDragRange(View view);

    public abstract boolean tryCapture(View view, int pointerId);

    public abstract void onCaptured(View view, int pointerId);

    public abstract void onDragStateChanged(int state);

    public abstract void onPositionChanged(View view, int left, int top);

    public abstract void onReleased(View view, float xVelocity, float yVelocity);

    @Override
    public final int clampViewPositionHorizontal(View child, int left, int dx) {
        return clampHorizontal(child, left);
    }

    @Override
    public final int clampViewPositionVertical(View child, int top, int dy) {
        return clampVertical(child, top);
    }

    @Override
    public final int getViewHorizontalDragRange(View child) {
        return getHorizontalDragRange(child);
    }

    @Override
    public final boolean tryCaptureView(View child, int pointerId) {
        return tryCapture(child, pointerId);
    }

    @Override
    public final void onViewCaptured(View capturedChild, int activePointerId) {
        onCaptured(capturedChild, activePointerId);
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        onDragStateChanged(state);
    }

    @Override
    public final void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        onPositionChanged(changedView, left, top);
    }

    @Override
    public final void onViewReleased(View releasedChild, float xvel, float yvel) {
        onReleased(releasedChild, xvel, yvel);
    }
}
