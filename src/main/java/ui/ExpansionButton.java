/*
 * ImageView that adds two custom drawable states, expanded and floated, and can hide itself after
 * a delay. Every setVisibility(VISIBLE) restarts its DisappearTimer. When that timer finishes, the
 * button turns INVISIBLE only if automatic disappearance is still enabled.
 */
package ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import com.samsung.android.samsungpassautofill.R;

public final class ExpansionButton extends ImageView {
    public final DisappearTimer disappearTimer;
    public boolean automaticDisappear = false;
    public boolean expanded;
    public boolean floated;

    public ExpansionButton(Context context) {
        super(context, null, -1);

        setElevation(getResources().getDimension(R.dimen.expansion_button_elevation));
        final Resources resources = context.getResources();
        final int dur = resources.getInteger(R.integer.expansion_button_duration);
        // The resource duration serves as both the countdown length and the unused tick interval.
        disappearTimer = new DisappearTimer(this, (long) dur, (long) dur, 0);
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        // Two extra slots leave room for both custom states, which mergeDrawableStates writes into
        // the array's unused tail.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 2);
        if (expanded) {
            View.mergeDrawableStates(drawableState, new int[]{R.attr.state_expansion_button_expanded});
        }
        if (floated) {
            View.mergeDrawableStates(drawableState, new int[]{R.attr.state_expansion_button_floated});
        }
        return drawableState;
    }

    public void setAutomaticDisappear(boolean automaticDisappear) {
        this.automaticDisappear = automaticDisappear;
        // Disabling cancels a pending hide; enabling starts nothing until the next call that makes
        // the button visible.
        if (!automaticDisappear) {
            disappearTimer.cancel();
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // Rebuilds the state through onCreateDrawableState so the drawable reflects the new flag.
        this.refreshDrawableState();
    }

    public void setFloated(boolean floated) {
        this.floated = floated;
        this.refreshDrawableState();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == ImageView.VISIBLE) {
            // Cancel then start restarts the countdown, so hiding comes one full duration after
            // the latest show.
            disappearTimer.cancel();
            disappearTimer.start();
        }
    }
}
