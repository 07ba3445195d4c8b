/*
 * Backs the autofill board's ViewPager with four fixed pages: sign-in, card, address and note.
 * Each page is a CategoryTabsView wrapping a PassItemAdapter. The constructor gives each page a
 * map from item view type to content adapter, and the pager methods only add, remove and match
 * each page's contentView. updateSelection recolors every tab title and rewrites its accessibility
 * description, while onItemClick defers work through IndexedRunnable on the main looper. A tab's
 * list index is also the index passed to its CategoryTabsView, so the two must stay in step.
 */
package app.autofill.board;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.view.ContextThemeWrapper;
import app.hbd.MainBoardBinding;
import autofill.policy.PolicyUtil;
import app.autofill2.AutofillTab;
import logging.AppLog;
import app.runnables.IndexedRunnable;
import com.samsung.android.honeyboard.plugins.board.PluginBoardCallback;
import com.samsung.android.honeyboard.plugins.board.wrapper.PluginBoardCallbackWrapper;
import com.samsung.android.samsungpassautofill.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class TabPagerAdapter extends androidx.viewpager.widget.PagerAdapter implements RowClickListener {
    /**
     * Last index passed to updateSelection; it starts at 0.
     */
    public int selectedIndex;
    public final Context context;
    public final MainBoardBinding callback2;
    public final PluginBoardCallback callback;
    public final ArrayList<CategoryTabsView> tabs;

    public TabPagerAdapter(ContextThemeWrapper hostContext, MainBoardBinding callback, View clickView, PluginBoardCallbackWrapper decorator) {
        this.context = hostContext;
        this.callback2 = callback;
        this.callback = decorator;
        this.tabs = new ArrayList<>();
        // Each tab maps its item view types to content adapters; type -1 is shared by every tab.
        AutofillTab signInTab = AutofillTab.SIGN_IN;
        HashMap signInAdapters = new HashMap<>();
        // Sign-in rows use view type 0 with a SignInAdapter; each other page maps its own type
        // (card 1, address 2, note 3) to a ContentsAdapter.
        signInAdapters.put(0, new SignInAdapter(hostContext));
        Integer sharedType = -1;
        // Each page gets its own ContentsAdapter for the shared type -1, not one instance shared
        // across pages.
        signInAdapters.put(sharedType, new ContentsAdapter(hostContext, 0));
        PassItemAdapter signInItems = new PassItemAdapter(hostContext, signInTab, callback, clickView, this, decorator, signInAdapters);
        // add(index, ...) throws IndexOutOfBoundsException when index exceeds the current size, so
        // pages must be added in order 0 to 3.
        this.tabs.add(0, new CategoryTabsView(this, hostContext, 0, signInItems));
        AutofillTab cardTab = AutofillTab.CARD;
        HashMap cardAdapters = new HashMap<>();
        cardAdapters.put(1, new ContentsAdapter(hostContext, 2));
        cardAdapters.put(sharedType, new ContentsAdapter(hostContext, 0));
        PassItemAdapter cardItems = new PassItemAdapter(hostContext, cardTab, callback, clickView, this, decorator, cardAdapters);
        this.tabs.add(1, new CategoryTabsView(this, hostContext, 1, cardItems));
        AutofillTab addressTab = AutofillTab.ADDRESS;
        HashMap addressAdapters = new HashMap<>();
        addressAdapters.put(2, new ContentsAdapter(hostContext, 1));
        addressAdapters.put(sharedType, new ContentsAdapter(hostContext, 0));
        PassItemAdapter addressItems = new PassItemAdapter(hostContext, addressTab, callback, clickView, this, decorator, addressAdapters);
        this.tabs.add(2, new CategoryTabsView(this, hostContext, 2, addressItems));
        AutofillTab noteTab = AutofillTab.NOTE;
        HashMap noteAdapters = new HashMap<>();
        noteAdapters.put(3, new ContentsAdapter(hostContext, 3));
        noteAdapters.put(sharedType, new ContentsAdapter(hostContext, 0));
        PassItemAdapter noteItems = new PassItemAdapter(hostContext, noteTab, callback, clickView, this, decorator, noteAdapters);
        this.tabs.add(3, new CategoryTabsView(this, hostContext, 3, noteItems));
    }

    @Override
    public final void onItemClick(int index) {
        Handler handler = new Handler(Looper.getMainLooper());
        // Each call posts a new task 400 ms later and earlier pending tasks are not cancelled, so
        // rapid taps each run their own task.
        handler.postDelayed(new IndexedRunnable(index, 2, this), 400);
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        int logLevel = AppLog.level;
        // Only the view leaves the container; the CategoryTabsView stays in tabs for the next
        // instantiateItem.
        viewGroup.removeView(((CategoryTabsView) this.tabs.get(position)).contentView);
    }

    @Override
    public final int getCount() {
        // Gives the four pages built in the constructor, since nothing here adds or removes tabs
        // later.
        return this.tabs.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        int logLevel = AppLog.level;
        // The view is appended to the pager's children; the pager lays out pages by position.
        viewGroup.addView(((CategoryTabsView) this.tabs.get(position)).contentView);
        return ((CategoryTabsView) this.tabs.get(position)).contentView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        int logLevel = AppLog.level;
        // A page is matched by identity with the content view that instantiateItem returns.
        return Objects.equals(view, obj);
    }

    /**
     * Example: with four tabs and selectedIndex 2, tab 2 gets selectedColor and the selected
     * description with number 3, while tabs 0, 1 and 3 get normalColor and numbers 1, 2 and 4.
     */
    public final void updateSelection(int selectedIndex) {
        ArrayList tabs = this.tabs;
        int size = tabs.size();
        // A selectedIndex outside 0 to size-1 leaves every tab unselected, but it is still stored
        // below.
        for (int i = 0; i < size; i++) {
            if (selectedIndex == i) {
                CategoryTabsView tab = (CategoryTabsView) tabs.get(i);
                int selectedColor = tab.selectedColor;
                TextView titleView = tab.titleView;
                titleView.setTextColor(selectedColor);
                // 1-based position among the four tabs
                titleView.setContentDescription(tab.describe(R.string.selected) + PolicyUtil.formatCurrentTabNumber(context, i % 4 + 1));
            } else {
                CategoryTabsView tab = (CategoryTabsView) tabs.get(i);
                int unselectedColor = tab.normalColor;
                TextView titleView = tab.titleView;
                titleView.setTextColor(unselectedColor);
                titleView.setContentDescription(tab.describe(R.string.not_selected) + PolicyUtil.formatCurrentTabNumber(context, i % 4 + 1));
            }
        }
        this.selectedIndex = selectedIndex;
    }
}
