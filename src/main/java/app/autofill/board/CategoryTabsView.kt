/*
 * Builds one pager tab from two separately inflated views: a list page whose recycler view shows
 * the given adapter and follows app bar scrolling, and a category tab whose title and
 * accessibility text come from the adapter's viewType title resource. The normal and selected
 * colours are resolved once, at construction, from theme attributes on the category view and kept
 * in fields. The base label in describe comes from owner.context, while the title text comes from
 * adapter.context.
 */
package app.autofill.board

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.samsung.android.samsungpassautofill.R
import com.samsung.android.samsungpassautofill.plugin.talrotix.main.TalrotixRecyclerView
import android.view.ContextThemeWrapper
import locks.LockObject
import autofill.policy.PolicyUtil
import app.util.SemApi

class CategoryTabsView(
    val owner: TabPagerAdapter,
    context: ContextThemeWrapper,
    position: Int,
    @JvmField val adapter: PassItemAdapter
) {
    @JvmField val contentView: View
    @JvmField val titleView: TextView
    @JvmField val recyclerView: TalrotixRecyclerView
    @JvmField val categoryView: View
    @JvmField val normalColor: Int
    @JvmField val selectedColor: Int

    init {
        val inflater = context.getSystemService("layout_inflater") as LayoutInflater
        contentView = inflater.inflate(R.layout.talrotix_list, null)
        val contentsRecyclerView = contentView.findViewById<TalrotixRecyclerView>(R.id.talrotix_list_view)!!
        recyclerView = contentsRecyclerView
        contentsRecyclerView.setAdapter(adapter)
        SemApi.call(contentsRecyclerView, "initialize", null)
        // Created only for its constructor's effects; the instance is not stored.
        AppBarScrollTracker(owner.callback, contentsRecyclerView, owner.callback2.appBarLayout)
        val categoryTabsView = inflater.inflate(R.layout.talrotix_category_tabs, null)
        this.categoryView = categoryTabsView
        val titleTextView = categoryTabsView.findViewById<TextView>(R.id.category_tab_title)!!
        this.titleView = titleTextView
        // Determine title string based on tab type
        val titleText = when {
            adapter.viewType.titleRes != -1 -> adapter.context.getString(adapter.viewType.titleRes)
            else -> ""
        }
        titleTextView.setText(titleText)
        // Tab numbers wrap every four positions, so position 5 gives (5 % 4) + 1 = 2. The
        // description starts with describe(R.string.not_selected), so a newly built tab is
        // announced as not selected.
        titleTextView.setContentDescription(describe(R.string.not_selected) + PolicyUtil.formatCurrentTabNumber(context, (position % 4) + 1))
        normalColor = LockObject.resolveAttrColor(categoryTabsView, R.attr.hbdCategoryNormalColor)
        selectedColor = LockObject.resolveAttrColor(categoryTabsView, R.attr.hbdCategorySelectedColor)
    }

    fun describe(i: Int): String {
        // Obtain a localized string for the given resource id using owner.context
        val baseLabel = owner.context.getString(i)
        // Determine a secondary label (possibly empty) from adapter.tab.type
        val suffix = when {
            adapter.viewType.titleRes != -1 -> adapter.context.getString(adapter.viewType.titleRes)
            else -> ""
        }
        // Always joined with a comma and a space, so a viewType with titleRes -1 yields the base
        // label followed by ", " and nothing else.
        return "$baseLabel, $suffix"
    }
}
