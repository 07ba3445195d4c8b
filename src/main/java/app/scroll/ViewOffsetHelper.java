package app.scroll;

import android.view.View;


public final class ViewOffsetHelper {

    public final View view;
    public int layoutTop;
    public int layoutLeft;
    public int topAndBottomOffset;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public final void applyOffsets() {
        // Moves the view so its top sits at layoutTop plus the offset. For example, layoutTop 100,
        // current top 130 and offset 50 give a move of 20, ending at 150. Horizontally the view
        // always goes back to layoutLeft.
        int offset = this.topAndBottomOffset - (this.view.getTop() - this.layoutTop);
        this.view.offsetTopAndBottom(offset);
        View view = this.view;
        int leftOffset = 0 - (view.getLeft() - this.layoutLeft);
        view.offsetLeftAndRight(leftOffset);
    }

    /**
     * Returns false and moves nothing when the offset is unchanged.
     */
    public final boolean setTopAndBottomOffset(int offset) {
        if (this.topAndBottomOffset != offset) {
            this.topAndBottomOffset = offset;
            this.applyOffsets();
            return true;
        }

        return false;
    }
}
