/* Stands in for the keyboard host's plug-in SDK (the host app provides it on a device). */
package com.samsung.android.honeyboard.support.category;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/** The host's scrolling row of category tabs; boards add their tabs to itemLayout. */
public class CategoryLayout extends HorizontalScrollView {
    public final LinearLayout itemLayout;

    public CategoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemLayout = new LinearLayout(context);
        addView(itemLayout);
    }
}
