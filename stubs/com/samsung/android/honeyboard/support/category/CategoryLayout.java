/* Stands in for the keyboard host's plug-in SDK (the host app provides it on a device). */
package com.samsung.android.honeyboard.support.category;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The host's scrolling row of category tabs; boards add their tabs to itemLayout. t is the view
 * type (2 floating, 1 otherwise); b() builds the row, c() applies viewModel's height to it, a(view)
 * scrolls a tab into sight. searchBtn stays null: this stand-in has no search button.
 */
public class CategoryLayout extends HorizontalScrollView {
    public final LinearLayout itemLayout;
    public final Dims viewModel = new Dims();
    public int t = 1;
    public View searchBtn;

    /** The row's sizes for the current view type. */
    public static class Dims {
        public int height;

        public int b() {
            return height;
        }
    }

    public CategoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemLayout = new LinearLayout(context);
        LinearLayout strip = new LinearLayout(context);
        strip.addView(itemLayout);
        addView(strip);
    }

    /** Wraps the tab row in the category_layout the boards size, inside the scrolled strip (a LinearLayout, as their params are). */
    public void b() {
        LinearLayout strip = (LinearLayout) getChildAt(0);
        if (itemLayout.getParent() != strip) {
            return;
        }
        strip.removeView(itemLayout);
        ConstraintLayout row = new ConstraintLayout(getContext());
        row.setId(getResources().getIdentifier("category_layout", "id", getContext().getPackageName()));
        row.addView(itemLayout);
        strip.addView(row);
    }

    public void c() {
        float density = getResources().getDisplayMetrics().density;
        viewModel.height = Math.round((t == 2 ? 40 : 48) * density);
    }

    public void a(View tab) {
        smoothScrollTo(tab.getLeft(), 0);
    }
}
