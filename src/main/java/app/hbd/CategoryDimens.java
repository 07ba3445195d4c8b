/*
 * Loads the category bar's height, margins, and the start and end positions of its left keyboard,
 * search and divider areas and its right divider and button areas. All are read from resources
 * once, in the constructor, and exposed through getters. Subclasses read their own variants and
 * override the getters, so callers should read through getters rather than fields to get the right
 * set. uiFloatingOption only picks between two resource variants for some left-area values.
 */
package app.hbd;

import android.content.Context;

import com.samsung.android.samsungpassautofill.R;

public class CategoryDimens {

    public final float leftDividerEnd;
    public final float leftDividerStart;
    public final float leftKeyboardEnd;
    public final float leftKeyboardStart;
    public final float leftSearchEnd;
    public final float leftSearchStart;
    public final float marginBottom;
    public final float marginTop;
    public final float rightButtonEnd;
    public final float rightButtonStart;
    public final float rightDividerEnd;
    public final float rightDividerStart;
    /**
     * Height is converted to whole pixels by getDimensionPixelSize. Every other value is read with
     * getFloat as a plain number without density scaling, so those resources must be declared as
     * floats.
     */
    public final int heightPx;

    public CategoryDimens(Context context, int uiFloatingOption){
        heightPx = context.getResources().getDimensionPixelSize(R.dimen.hbd_category_height);
        marginTop = context.getResources().getFloat(R.dimen.hbd_category_margin_top);
        marginBottom = context.getResources().getFloat(R.dimen.hbd_category_margin_bottom);
        // Keeps bits 4 to 7 of uiFloatingOption (mask 240, 0xF0) and compares them with 16. For
        // example 0x15 gives 0x10 and matches, while 0x25 gives 0x20 and does not. Only the left
        // keyboard and divider values depend on this test; search, right area, margins and height
        // do not.
        leftKeyboardStart = ((uiFloatingOption & 240) == 16) ? context.getResources().getFloat(R.dimen.hbd_category_leftarea_only_keyboard_start) : context.getResources().getFloat(R.dimen.hbd_category_leftarea_keyboard_start);
        leftKeyboardEnd = ((uiFloatingOption & 240) == 16) ? context.getResources().getFloat(R.dimen.hbd_category_leftarea_keyboard_end) : context.getResources().getFloat(R.dimen.hbd_category_leftarea_only_keyboard_end);
        leftSearchStart = context.getResources().getFloat(R.dimen.hbd_category_leftarea_search_start);
        leftSearchEnd = context.getResources().getFloat(R.dimen.hbd_category_leftarea_search_end);
        leftDividerStart = ((uiFloatingOption & 240) == 16) ? context.getResources().getFloat(R.dimen.hbd_category_leftarea_only_divider_start) : context.getResources().getFloat(R.dimen.hbd_category_leftarea_divider_start);
        leftDividerEnd = ((uiFloatingOption & 240) == 16) ? context.getResources().getFloat(R.dimen.hbd_category_leftarea_only_divider_end) : context.getResources().getFloat(R.dimen.hbd_category_leftarea_divider_end);
        rightDividerStart = context.getResources().getFloat(R.dimen.hbd_category_rightarea_divider_start);
        rightDividerEnd = context.getResources().getFloat(R.dimen.hbd_category_rightarea_divider_end);
        rightButtonStart = context.getResources().getFloat(R.dimen.hbd_category_rightarea_button_start);
        rightButtonEnd = context.getResources().getFloat(R.dimen.hbd_category_rightarea_button_end);
    }

    public float getMarginBottom() {
        return this.marginBottom;
    }

    public int getHeight() {
        return this.heightPx;
    }
    public float getLeftDividerEnd() {
        return this.leftDividerEnd;
    }

    public float getLeftDividerStart() {
        return this.leftDividerStart;
    }

    public float getLeftKeyboardEnd() {
        return this.leftKeyboardEnd;
    }

    public float getLeftKeyboardStart() {
        return this.leftKeyboardStart;
    }

    public float getLeftSearchEnd() {
        return this.leftSearchEnd;
    }

    public float getLeftSearchStart() {
        return this.leftSearchStart;
    }

    public float getRightButtonEnd() {
        return this.rightButtonEnd;
    }

    public float getRightButtonStart() {
        return this.rightButtonStart;
    }

    public float getRightDividerEnd() {
        return this.rightDividerEnd;
    }

    public float getRightDividerStart() {
        return this.rightDividerStart;
    }

    public float getMarginTop() {
        return marginTop;
    }
}
