/*
 * Assembles the main board from an inflated layout, checking every required view by id, and wires
 * one pager page and one category tab per adapter tab. Construction then starts one reactive query
 * per tab, delivered on the main thread. Each item goes to an ItemActionHandler in mode 0, errors
 * go to a TabClickListenerWrapper and completion goes to a DataQueryTask. selectedPosition is
 * shared with those handlers: a value other than -1 names a tab to jump to once its data arrives.
 * setProgressVisible switches between the progress panel and the main layout.
 */
package app.pager

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.samsung.android.honeyboard.plugins.board.wrapper.PluginBoardCallbackWrapper
import com.samsung.android.honeyboard.support.category.CategoryLayout
import com.samsung.android.samsungpassautofill.R
import app.autofill.board.TabPagerAdapter
import app.autofill2.AutoFillDataMapper
import android.view.ContextThemeWrapper
import app.talrotix.FunctionAdapter
import app.handlers.TabClickListenerWrapper
import app.hbd.ItemDetailBinding
import app.hbd.MainBoardBinding
import app.listeners.IndexedClickListener
import app.util.BoardUtils
import java.util.ArrayList
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver

/**
 * Builds the main board from talrotix_main. It wires one pager page and one category tab per
 * adapter tab, then starts one asynchronous item load per tab. The progress panel stays up until
 * ItemActionHandler finds no pending tab.
 */
class MainBoard(
    context: ContextThemeWrapper,
    view: android.view.View,
    wrapper: PluginBoardCallbackWrapper
) : BaseSwitcher() {

    /**
     * Simple class name kept as a public field for other code to read.
     */
    @JvmField val tag: String = MainBoard::class.java.simpleName

    /**
     * -1 means no tab is pending; any other value is a tab index that ItemActionHandler pages to
     * when that tab's item arrives.
     */
    @JvmField
    var selectedPosition: Int = -1

    @JvmField val binding: MainBoardBinding
    @JvmField val pager: ViewPager
    @JvmField val adapter: TabPagerAdapter
    /**
     * Supplies both the starting page (selectedTab) and the per-tab queries started at the end of
     * init.
     */
    @JvmField val presenter: AutoFillDataMapper

    init {
        // The string is the value of Context.LAYOUT_INFLATER_SERVICE; inflating with a null parent
        // leaves the root unattached.
        val inflater = context.getSystemService("layout_inflater") as LayoutInflater
        val root = inflater.inflate(R.layout.talrotix_main, null as ViewGroup?, false)

        // Each lookup below fails fast with a NullPointerException that names the missing resource
        // id. A layout edit that drops or renames one of these ids therefore breaks construction
        // immediately rather than later at first use.
        val appBarLayout = BoardUtils.findChildViewById(root, R.id.app_bar) as AppBarLayout?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.app_bar)}")
        val detailLayout = BoardUtils.findChildViewById(root, R.id.detail_layout) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.detail_layout)}")
        val itemDetailView = BoardUtils.findChildViewById(root, R.id.item_detail_view)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.item_detail_view)}")

        // Views of the item detail panel
        if (BoardUtils.findChildViewById(itemDetailView, R.id.app_detail) as LinearLayout? == null) {
            throw NullPointerException("Missing required view with ID: ${itemDetailView.resources.getResourceName(R.id.app_detail)}")
        }
        if (BoardUtils.findChildViewById(itemDetailView, R.id.app_detail_info) as LinearLayout? == null) {
            throw NullPointerException("Missing required view with ID: ${itemDetailView.resources.getResourceName(R.id.app_detail_info)}")
        }
        val appName = BoardUtils.findChildViewById(itemDetailView, R.id.appName) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${itemDetailView.resources.getResourceName(R.id.appName)}")
        val closeButton = BoardUtils.findChildViewById(itemDetailView, R.id.close_button) as ImageButton?
            ?: throw NullPointerException("Missing required view with ID: ${itemDetailView.resources.getResourceName(R.id.close_button)}")
        val errorMessageView = BoardUtils.findChildViewById(itemDetailView, R.id.error_message_view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${itemDetailView.resources.getResourceName(R.id.error_message_view)}")
        val generalLayout = BoardUtils.findChildViewById(itemDetailView, R.id.general_layout) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${itemDetailView.resources.getResourceName(R.id.general_layout)}")
        val icon = BoardUtils.findChildViewById(itemDetailView, R.id.icon) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: ${itemDetailView.resources.getResourceName(R.id.icon)}")
        val iconImage = BoardUtils.findChildViewById(itemDetailView, R.id.icon_image) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ${itemDetailView.resources.getResourceName(R.id.icon_image)}")
        val iconText = BoardUtils.findChildViewById(itemDetailView, R.id.icon_text) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${itemDetailView.resources.getResourceName(R.id.icon_text)}")
        val password = BoardUtils.findChildViewById(itemDetailView, R.id.password) as Button?
            ?: throw NullPointerException("Missing required view with ID: ${itemDetailView.resources.getResourceName(R.id.password)}")
        // The detail view itself must be a ScrollView, or this cast throws ClassCastException.
        val scrollView = itemDetailView as ScrollView
        val showPassword = BoardUtils.findChildViewById(itemDetailView, R.id.showPassword_CB) as CheckBox?
            ?: throw NullPointerException("Missing required view with ID: ${itemDetailView.resources.getResourceName(R.id.showPassword_CB)}")
        val signinLayout = BoardUtils.findChildViewById(itemDetailView, R.id.signin_layout) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${itemDetailView.resources.getResourceName(R.id.signin_layout)}")
        val subTitle = BoardUtils.findChildViewById(itemDetailView, R.id.sub_title) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${itemDetailView.resources.getResourceName(R.id.sub_title)}")
        val userName = BoardUtils.findChildViewById(itemDetailView, R.id.userName) as Button?
            ?: throw NullPointerException("Missing required view with ID: ${itemDetailView.resources.getResourceName(R.id.userName)}")
        val itemDetail = ItemDetailBinding(
            appName, closeButton, errorMessageView, generalLayout, icon, iconImage, iconText,
            password, scrollView, showPassword, signinLayout, subTitle, userName
        )

        val viewPager = BoardUtils.findChildViewById(root, R.id.item_list_view) as ViewPager?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.item_list_view)}")
        val lockedView = BoardUtils.findChildViewById(root, R.id.locked_view)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.locked_view)}")
        val categoryLayout = BoardUtils.findChildViewById(root, R.id.main_category_layout) as CategoryLayout?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.main_category_layout)}")
        val mainLayout = BoardUtils.findChildViewById(root, R.id.main_layout) as CoordinatorLayout?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.main_layout)}")
        val progress = BoardUtils.findChildViewById(root, R.id.progress) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.progress)}")

        // root must be a FrameLayout, because getContainer returns it typed as one.
        binding = MainBoardBinding(
            root = root as FrameLayout,
            appBarLayout = appBarLayout,
            detailLayout = detailLayout,
            itemDetailView = itemDetail,
            viewPager = viewPager,
            lockedView = lockedView,
            categoryLayout = categoryLayout,
            mainLayout = mainLayout,
            progress = progress
        )
        pager = viewPager

        // Create tab adapter
        adapter = TabPagerAdapter(context, binding, view, wrapper)

        // Create data mapper
        presenter = AutoFillDataMapper(context)

        // Configure app bar
        val categoryHeight = context.resources.getDimensionPixelSize(R.dimen.category_height)
        // (SESL AppBarLayout members G = categoryHeight, J = true, I = true, H = false are set here;
        // the AndroidX AppBarLayout has none of them)

        // If the params are not CoordinatorLayout.LayoutParams, the error is logged and construction goes on with the
        // height left as the layout set it.
        var marginParams: ViewGroup.MarginLayoutParams? = null
        try {
            marginParams = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams?
        } catch (e: ClassCastException) {
            Log.e("AppBarLayout", Log.getStackTraceString(e))
        }
        if (marginParams != null) {
            marginParams.height = categoryHeight
            appBarLayout.setLayoutParams(marginParams)
        }

        // Initialize category layout
        val category = binding.categoryLayout
        val config = talrotix.ConfigHolder.configuration
        // A null configuration falls back to 1, and so does any viewType other than 2.
        category.t = if (config != null && config.viewType == 2) 2 else 1
        category.b()
        category.c()
        val dims = category.viewModel
        val layout = category.requireViewById<ConstraintLayout>(R.id.category_layout)
        // -1 is MATCH_PARENT for the width; the height is read from the category view model.
        layout.layoutParams = LinearLayout.LayoutParams(-1, dims.b())
        val searchButton = category.searchBtn
        // The search button may be absent, so a click listener is attached only when it exists.
        if (searchButton != null) {
            searchButton.setOnClickListener(IndexedClickListener(9, wrapper))
        }

        // Setup ViewPager
        val tabSelectListener = TabSelectListener(this)
        val pagerAdapter = adapter
        // Keeping as many offscreen pages as there are tabs stops the pager from destroying any
        // tab's page, so every list filled by the loads below stays alive.
        pager.setOffscreenPageLimit(pagerAdapter.count)
        pager.setAdapter(pagerAdapter)
        pager.addOnPageChangeListener(tabSelectListener)
        // The starting page comes from presenter.selectedTab, not from tab 0.
        pager.setCurrentItem(presenter.selectedTab)

        // Add tabs to category layout with padding
        for (i in 0 until adapter.count) {
            val tab = adapter.tabs[i]
            when (i) {
                0 -> {
                    val padStart = context.resources.getDimensionPixelSize(R.dimen.hbd_category_tabs_start_end)
                    tab.categoryView.setPadding(padStart, 0, 0, 0)
                }
                adapter.count - 1 -> {
                    val padMid = context.resources.getDimensionPixelSize(R.dimen.hbd_category_tabs_mid)
                    val padEnd = context.resources.getDimensionPixelSize(R.dimen.hbd_category_tabs_start_end)
                    tab.categoryView.setPadding(padMid, 0, padEnd, 0)
                }
                else -> {
                    val padMid = context.resources.getDimensionPixelSize(R.dimen.hbd_category_tabs_mid)
                    tab.categoryView.setPadding(padMid, 0, 0, 0)
                }
            }
            val layoutParams = LinearLayout.LayoutParams(-2, -2)
            // Inserting at index i keeps the category strip in the same order as the pager pages,
            // so a tab index means the same page in both.
            binding.categoryLayout.itemLayout.addView(adapter.tabs[i].categoryView, i, layoutParams)
            val tabView = adapter.tabs[i]
            // Each category tab's listener captures its own index i.
            tabView.categoryView.setOnClickListener(TabClickListener(this, i))
        }

        // Initialize tab states
        adapter.updateSelection(0)
        // The progress panel is shown before any load starts. The main layout is made INVISIBLE
        // rather than GONE, so it keeps its measured size while hidden.
        setProgressVisible(true)

        // Load the items of each tab
        val tabCount = adapter.tabs.size
        var i = 0
        // Each tab's list is reset to an empty list before its query is subscribed. The query is
        // keyed by the tab's viewType with no request info.
        while (i < tabCount) {
            adapter.tabs[i].adapter.setItems(ArrayList<Any>())
            // Results are moved to the main thread because ItemActionHandler changes adapters and
            // views.
            val tabContentsLink = presenter.searchBoard(adapter.tabs[i].adapter.viewType, null).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            // Mode 0 selects the MainBoard branch of ItemActionHandler, with i tying each
            // delivered item to its own tab.
            val itemHandler = ItemActionHandler(i, 0, this)
            val itemConsumer = FunctionAdapter(2, itemHandler)
            val tabClickWrapper = TabClickListenerWrapper(2, this)
            val contentsWrapper = FunctionAdapter(3, tabClickWrapper)
            val dataQuery = DataQueryTask(i, this)
            // RxJava's LambdaObserver takes onNext, onError, onComplete and onSubscribe in that
            // order; onSubscribe here does nothing.
            val contentsCallbacks = LambdaObserver<Any>(itemConsumer, contentsWrapper, dataQuery, Functions.emptyConsumer())
            tabContentsLink.subscribe(contentsCallbacks)
            // The LambdaObserver is itself the Disposable that controller receives.
            controller.add(contentsCallbacks)
            i++
        }
    }

    override fun getView(): android.view.View {
        return binding.lockedView
    }

    override fun getContainer(): FrameLayout {
        return binding.root
    }

    /**
     * A pending tab takes precedence; with none pending (-1), the pager's current page is
     * returned.
     */
    fun getSelectedPosition(): Int {
        val pos = selectedPosition
        return if (pos == -1) binding.viewPager.getCurrentItem() else pos
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    /**
     * The values are the View constants 0 VISIBLE, 4 INVISIBLE and 8 GONE, so exactly one of the
     * two panels shows at a time.
     */
    fun setProgressVisible(visible: Boolean) {
        if (visible) {
            binding.progress.visibility = 0
            binding.mainLayout.visibility = 4
        } else {
            binding.progress.visibility = 8
            binding.mainLayout.visibility = 0
        }
    }
}
