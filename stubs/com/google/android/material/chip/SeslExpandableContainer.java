package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the SESL material library's expandable container: e is the expanded state, a()
 * shows the children after the first (the header) only while expanded.
 */
public class SeslExpandableContainer extends FrameLayout {
    public boolean e;

    public SeslExpandableContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a() {
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(e ? VISIBLE : GONE);
        }
    }
}
