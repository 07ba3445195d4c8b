/*
 * Lets one parent forward touches to several children, each over its own enlarged hit rectangle.
 * addDelegate measures a child in the parent's coordinates, grows it by the insets and stores a
 * platform TouchDelegate; onTouchEvent offers each event to those delegates in the order they were
 * added.
 */
package touch;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;

import java.util.ArrayList;
import java.util.List;

/** A touch delegate for a parent that forwards touches to several children, each over grown bounds. */
public class TouchTargetDelegate extends TouchDelegate {
    public static int defaultInset = 0;
    public final View parent;
    public final List<TouchDelegate> delegates = new ArrayList<>();

    public TouchTargetDelegate(View parent) {
        // The base's own rectangle is empty; touches are handled through the list instead.
        super(new Rect(), parent);
        this.parent = parent;
    }

    /** The child's bounds in the parent's coordinates. */
    public static Rect getChildBounds(ViewGroup parent, View child) {
        Rect rect = new Rect();
        child.getDrawingRect(rect);
        parent.offsetDescendantRectToMyCoords(child, rect);
        return rect;
    }

    public void addDelegate(View child, Insets insets) {
        Rect rect = getChildBounds((ViewGroup) parent, child);
        // For example, bounds 10,10,50,50 with insets of 8 on each side become 2,2,58,58.
        rect.set(rect.left - insets.left, rect.top - insets.top, rect.right + insets.right, rect.bottom + insets.bottom);
        delegates.add(new TouchDelegate(rect, child));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (TouchDelegate delegate : delegates) {
            // The first delegate that consumes the event ends the loop, so earlier children win
            // where grown rectangles overlap.
            if (delegate.onTouchEvent(event)) {
                return true;
            }
        }
        return false;
    }
}
