/*
 * CoordinatorLayout behavior that lets the parent lay out the child, then reapplies a stored
 * vertical offset through a ViewOffsetHelper so the offset survives each layout pass.
 */
package app.scroll;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ViewOffsetBehavior extends CoordinatorLayout.Behavior {

    public ViewOffsetHelper offsetHelper;
    public int tempTopBottomOffset;

    public ViewOffsetBehavior() {
        this.tempTopBottomOffset = 0;
    }

    public ViewOffsetBehavior(int value) {
        super();
        this.tempTopBottomOffset = 0;
    }


    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child,
            int layoutDirection) {
        this.layoutChild(parent, child, layoutDirection);
        // Created on the first layout and bound to that child for the rest of this behavior's
        // life.
        if (this.offsetHelper == null) {
            this.offsetHelper = new ViewOffsetHelper(child);
        }

        ViewOffsetHelper helper = this.offsetHelper;
        View view = helper.view;
        helper.layoutTop = view.getTop();
        helper.layoutLeft = view.getLeft();

        this.offsetHelper.applyOffsets();
        // A pending non-zero offset is applied once after layout and then cleared, so the next
        // pass does not apply it again.
        if (this.tempTopBottomOffset != 0) {
            this.offsetHelper.setTopAndBottomOffset(this.tempTopBottomOffset);
            this.tempTopBottomOffset = 0;
        }

        return true;
    }


    public final int getTopAndBottomOffset() {
        ViewOffsetHelper helper = this.offsetHelper;
        // Reports 0 before the first layout, when no helper exists yet.
        return helper != null ? helper.topAndBottomOffset : 0;
    }


    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }
}
