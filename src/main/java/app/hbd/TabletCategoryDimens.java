/*
 * Category bar dimensions for tablets. After the base constructor loads the standard set, this one
 * loads tablet variants of every value, height and margins included, and overrides every getter to
 * return them. Callers that read through getters see only tablet values, while the inherited
 * public fields still hold the standard ones.
 */
package app.hbd;

import android.content.Context;

import com.samsung.android.samsungpassautofill.R;

public final class TabletCategoryDimens extends CategoryDimens {
    public final float leftDividerEndTablet;
    public final float leftDividerStartTablet;
    public final float leftKeyboardEndTablet;
    public final float leftKeyboardStartTablet;
    public final float leftSearchEndTablet;
    public final float leftSearchStartTablet;
    public final float marginBottomTablet;
    public final float marginTopTablet;
    public final float rightButtonEndTablet;
    public final float rightButtonStartTablet;
    public final float rightDividerEndTablet;
    public final float rightDividerStartTablet;
    /**
     * Whole pixels from getDimensionPixelSize, like the base height; all other tablet values are
     * plain floats from getFloat.
     */
    public final int heightTablet;


    public TabletCategoryDimens(Context context, int uiFloatingOption){
        // super reads all thirteen standard values before the thirteen tablet values below, so one
        // tablet instance loads both sets.
        super(context, uiFloatingOption);
        heightTablet = context.getResources().getDimensionPixelSize(R.dimen.hbd_category_height_tablet);
        marginTopTablet = context.getResources().getFloat(R.dimen.hbd_category_margin_top_tablet);
        marginBottomTablet = context.getResources().getFloat(R.dimen.hbd_category_margin_bottom_tablet);
        // Same bit test as the base class: only when bits 4 to 7 of uiFloatingOption equal 1 (for
        // example 0x12 & 0xF0 == 0x10) does the choice between the two resources change for the
        // left keyboard and divider values.
        leftKeyboardStartTablet = ((uiFloatingOption & 240) == 16) ? context.getResources().getFloat(R.dimen.hbd_category_leftarea_only_keyboard_start_tablet) : context.getResources().getFloat(R.dimen.hbd_category_leftarea_keyboard_start_tablet);
        leftKeyboardEndTablet = ((uiFloatingOption & 240) == 16) ? context.getResources().getFloat(R.dimen.hbd_category_leftarea_keyboard_end_tablet) : context.getResources().getFloat(R.dimen.hbd_category_leftarea_only_keyboard_end_tablet);
        leftSearchStartTablet = context.getResources().getFloat(R.dimen.hbd_category_leftarea_search_start_tablet);
        leftSearchEndTablet = context.getResources().getFloat(R.dimen.hbd_category_leftarea_search_end_tablet);
        leftDividerStartTablet = ((uiFloatingOption & 240) == 16) ? context.getResources().getFloat(R.dimen.hbd_category_leftarea_only_divider_start_tablet) : context.getResources().getFloat(R.dimen.hbd_category_leftarea_divider_start_tablet);
        leftDividerEndTablet = ((uiFloatingOption & 240) == 16) ? context.getResources().getFloat(R.dimen.hbd_category_leftarea_only_divider_end_tablet) : context.getResources().getFloat(R.dimen.hbd_category_leftarea_divider_end_tablet);
        rightDividerStartTablet = context.getResources().getFloat(R.dimen.hbd_category_rightarea_divider_start_tablet);
        rightDividerEndTablet = context.getResources().getFloat(R.dimen.hbd_category_rightarea_divider_end_tablet);
        rightButtonStartTablet = context.getResources().getFloat(R.dimen.hbd_category_rightarea_button_start_tablet);
        rightButtonEndTablet = context.getResources().getFloat(R.dimen.hbd_category_rightarea_button_end_tablet);
    }

    /**
     * Unlike the floating variant, getMarginBottom, getHeight and getMarginTop are overridden here
     * too, so tablets get their own height and margins.
     */
    @Override
    public final float getMarginBottom() {
        return marginBottomTablet;
    }

    /**
     * Code reading the heightPx field directly bypasses this and gets the standard height.
     */
    @Override
    public final int getHeight() {
        return heightTablet;
    }

    @Override
    public final float getLeftDividerEnd() {
        return leftDividerEndTablet;
    }

    @Override
    public final float getLeftDividerStart() {
        return leftDividerStartTablet;
    }

    @Override
    public final float getLeftKeyboardEnd() {
        return leftKeyboardEndTablet;
    }

    @Override
    public final float getLeftKeyboardStart() {
        return leftKeyboardStartTablet;
    }

    @Override
    public final float getLeftSearchEnd() {
        return leftSearchEndTablet;
    }

    @Override
    public final float getLeftSearchStart() {
        return leftSearchStartTablet;
    }

    @Override
    public final float getRightButtonEnd() {
        return rightButtonEndTablet;
    }

    @Override
    public final float getRightButtonStart() {
        return rightButtonStartTablet;
    }

    @Override
    public final float getRightDividerEnd() {
        return rightDividerEndTablet;
    }

    @Override
    public final float getRightDividerStart() {
        return rightDividerStartTablet;
    }

    @Override
    public final float getMarginTop() {
        return marginTopTablet;
    }
}
