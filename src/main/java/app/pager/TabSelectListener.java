/*
 * Reacts to page selection on the main board's pager. It logs an analytics event, hands the
 * selected tab's category view to the category layout, updates the adapter's selection and records
 * the position in the presenter. Scroll callbacks do nothing.
 */
package app.pager;

import com.samsung.android.honeyboard.support.category.CategoryLayout;

import analytics.AnalyticsLogger;

import app.autofill.board.TabPagerAdapter;
import app.autofill.board.CategoryTabsView;

import app.hbd.MainBoardBinding;

import logging.AppLog;

import java.util.ArrayList;

import androidx.viewpager.widget.ViewPager;

public final class TabSelectListener implements ViewPager.OnPageChangeListener {

    public final MainBoard owner;

    public TabSelectListener(MainBoard owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {

        MainBoard owner = this.owner;

        // selectedTab still holds the previous page here; it is overwritten only at the end.
        int selectedTab = owner.presenter.selectedTab;

        String name = "PS0171";

        // From tab 0, positions 0, 1 and 2 log PS0171, PS0169 and PS0170, and any other position
        // logs PS0168; from any other tab, only a move to position 0 is logged.
        if (selectedTab == 0) {

            AnalyticsLogger.logEvent("PS028", position != 0 ? position != 1 ? position != 2 ? "PS0168" : "PS0170" : "PS0169" : name);

        } else if (position == 0) {

            AnalyticsLogger.logEvent("PS028", "PS0171");
        }

        int logLevel = AppLog.level;

        MainBoardBinding binding = owner.binding;

        CategoryLayout layout = binding.categoryLayout;

        TabPagerAdapter adapter = owner.adapter;

        ArrayList tabs = adapter.tabs;

        // get throws if position is outside the tab list.
        Object obj = tabs.get(position);

        layout.a(((CategoryTabsView) obj).categoryView);

        // Requests a redraw of the category layout after the call above.
        binding.categoryLayout.invalidate();

        adapter.updateSelection(position);

        // Stored last so the next selection can compare against this page.
        owner.presenter.selectedTab = position;
    }
}
