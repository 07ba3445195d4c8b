/*
 * Category bar dimensions for the floating layout. The base constructor still loads the standard
 * values, then this one loads floating variants of the ten left and right area positions, and the
 * getters for those return the floating values. Height and both margins are not overridden, so
 * they stay the standard ones from CategoryDimens.
 */
package app.hbd;

import android.content.Context;

import com.samsung.android.samsungpassautofill.R;

public final class FloatingCategoryDimens extends CategoryDimens {

    public final float leftDividerEndFloating;
    public final float leftDividerStartFloating;
    public final float leftKeyboardEndFloating;
    public final float leftKeyboardStartFloating;
    public final float leftSearchEndFloating;
    public final float leftSearchStartFloating;

    public final float rightButtonEndFloating;
    public final float rightButtonStartFloating;
    public final float rightDividerEndFloating;
    public final float rightDividerStartFloating;

    public FloatingCategoryDimens(Context context, int uiFloatingOption){
        // super runs first and reads every standard resource, so both sets are loaded even though
        // the overridden getters return only the floating set. The base fields stay reachable
        // directly.
        super(context, uiFloatingOption);

        // The same bit test as the base class picks between two resource variants for the left
        // keyboard and divider values. Search and right area values have one floating resource
        // each, whatever uiFloatingOption holds.
        leftKeyboardStartFloating = ((uiFloatingOption & 240) == 16) ? context.getResources().getFloat(R.dimen.hbd_category_leftarea_only_keyboard_start_floating) : context.getResources().getFloat(R.dimen.hbd_category_leftarea_keyboard_start_floating);
        leftKeyboardEndFloating = ((uiFloatingOption & 240) == 16) ? context.getResources().getFloat(R.dimen.hbd_category_leftarea_keyboard_end_floating) : context.getResources().getFloat(R.dimen.hbd_category_leftarea_only_keyboard_end_floating);
        leftSearchStartFloating = context.getResources().getFloat(R.dimen.hbd_category_leftarea_search_start_floating);
        leftSearchEndFloating = context.getResources().getFloat(R.dimen.hbd_category_leftarea_search_end_floating);
        leftDividerStartFloating = ((uiFloatingOption & 240) == 16) ? context.getResources().getFloat(R.dimen.hbd_category_leftarea_only_divider_start_floating) : context.getResources().getFloat(R.dimen.hbd_category_leftarea_divider_start_floating);
        leftDividerEndFloating = ((uiFloatingOption & 240) == 16) ? context.getResources().getFloat(R.dimen.hbd_category_leftarea_only_divider_end_floating) : context.getResources().getFloat(R.dimen.hbd_category_leftarea_divider_end_floating);

        rightDividerStartFloating = context.getResources().getFloat(R.dimen.hbd_category_rightarea_divider_start_floating);
        rightDividerEndFloating = context.getResources().getFloat(R.dimen.hbd_category_rightarea_divider_end_floating);
        rightButtonStartFloating = context.getResources().getFloat(R.dimen.hbd_category_rightarea_button_start_floating);
        rightButtonEndFloating = context.getResources().getFloat(R.dimen.hbd_category_rightarea_button_end_floating);
    }

    /**
     * Each override below returns its floating field in place of the base value. Code reading the
     * inherited fields directly still gets the standard numbers.
     */
    @Override
    public final float getLeftDividerEnd() {
        return this.leftDividerEndFloating;
    }

    @Override
    public final float getLeftDividerStart() {
        return this.leftDividerStartFloating;
    }

    @Override
    public final float getLeftKeyboardEnd() {
        return this.leftKeyboardEndFloating;
    }

    @Override
    public final float getLeftKeyboardStart() {
        return this.leftKeyboardStartFloating;
    }

    @Override
    public final float getLeftSearchEnd() {
        return this.leftSearchEndFloating;
    }

    @Override
    public final float getLeftSearchStart() {
        return this.leftSearchStartFloating;
    }

    @Override
    public final float getRightButtonEnd() {
        return this.rightButtonEndFloating;
    }

    @Override
    public final float getRightButtonStart() {
        return this.rightButtonStartFloating;
    }

    @Override
    public final float getRightDividerEnd() {
        return this.rightDividerEndFloating;
    }

    @Override
    public final float getRightDividerStart() {
        return this.rightDividerStartFloating;
    }
}
