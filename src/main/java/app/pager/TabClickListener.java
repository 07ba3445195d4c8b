/*
 * Click handler for one category tab: it moves the main board's pager to the tab's fixed position
 * with the default animation, then logs a screen event whose code depends on that position.
 */
package app.pager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import analytics.AnalyticsLogger;

import common.Preconditions2;

public final class TabClickListener implements View.OnClickListener {

    public final int position;
    public final MainBoard owner;

    public TabClickListener(MainBoard owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {

        MainBoard owner = this.owner;
        Preconditions2.checkNotNullParameter(owner, "this$0");

        ViewPager pager = owner.pager;
        int position = this.position;

        pager.setCurrentItem(position);

        String logTag;

        // Positions 1, 2 and 3 log PS026, PS027 and PS025; position 0 and any other position both
        // log PS028, so position 5 also logs PS028.
        if (position != 0) {

            if (position == 1) {
                logTag = "PS026";

            } else if (position == 2) {
                logTag = "PS027";

            } else if (position == 3) {
                logTag = "PS025";

            } else {
                logTag = "PS028";
            }

        } else {
            logTag = "PS028";
        }

        AnalyticsLogger.logScreen(logTag);
    }
}
