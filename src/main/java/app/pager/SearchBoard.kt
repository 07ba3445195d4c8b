/*
 * Assembles the search results board and starts one search query during construction, using the
 * term and request info from the BoardRequestInfo. Four section adapters sit behind a single
 * SearchAdapter set on the recycler view. Query results go to a ResultCollector, which fills four
 * category lists. On completion a ContentsQueryTask receives those same lists along with the
 * SearchAdapter, so the lists are complete before they are handed on. Row clicks reach
 * onItemClick, which runs an IndexedRunnable after a 400 ms delay.
 */
package app.pager

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.b0_2
import com.samsung.android.honeyboard.plugins.board.BoardRequestInfo
import com.samsung.android.honeyboard.plugins.board.wrapper.PluginBoardCallbackWrapper
import com.samsung.android.samsungpassautofill.R
import com.samsung.android.samsungpassautofill.plugin.talrotix.main.TalrotixRecyclerView
import android.view.ContextThemeWrapper
import app.autofill.board.SearchAdapter
import app.autofill.board.SignInAdapter
import app.autofill.board.ContentsAdapter
import app.autofill.board.AppBarScrollTracker
import app.autofill.board.RowClickListener
import app.autofill2.AutoFillDataMapper
import app.autofill2.AutofillTab
import app.talrotix.FunctionAdapter
import app.consumers.ResultCollector
import app.handlers.TabClickListenerWrapper
import app.runnables.IndexedRunnable
import app.util.BoardUtils
import java.util.ArrayList
import app.hbd.SearchBoardBinding
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import java.util.HashMap

/**
 * Builds the search results board from talrotix_search and runs one search query during
 * construction. Results are sorted into four category lists.
 */
class SearchBoard(
    context: ContextThemeWrapper,
    boardRequestInfo: BoardRequestInfo,
    wrapper: PluginBoardCallbackWrapper
) : BaseSwitcher(), RowClickListener {

    @JvmField val tag: String = SearchBoard::class.java.simpleName

    @JvmField val binding: SearchBoardBinding
    val lockedView: android.view.View
    @JvmField val recyclerView: TalrotixRecyclerView

    init {
        val inflater = context.getSystemService("layout_inflater") as LayoutInflater
        val root = inflater.inflate(R.layout.talrotix_search, null as ViewGroup?, false)

        // As in MainBoard, each missing view id throws a NullPointerException naming the resource,
        // so layout edits fail at construction.
        val lockedView = BoardUtils.findChildViewById(root, R.id.locked_view)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.locked_view)}")
        val noResultPanel = BoardUtils.findChildViewById(root, R.id.no_result_panel) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.no_result_panel)}")
        val progress = BoardUtils.findChildViewById(root, R.id.progress) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.progress)}")
        val listContainer = BoardUtils.findChildViewById(root, R.id.search_list_container)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.search_list_container)}")
        val talrotixListView = BoardUtils.findChildViewById(listContainer, R.id.talrotix_list_view) as TalrotixRecyclerView?
            ?: throw NullPointerException("Missing required view with ID: ${listContainer.resources.getResourceName(R.id.talrotix_list_view)}")

        val listContainerBinding = b0_2(28, listContainer as RelativeLayout, talrotixListView)
        // root must be a FrameLayout for the binding; getContainer hands out the container through
        // that binding.
        binding = SearchBoardBinding(root as FrameLayout, lockedView, noResultPanel, progress, listContainerBinding)
        this.lockedView = lockedView

        // Create section adapters
        val adapterMap = HashMap<Int, Any?>()
            // Section keys 0 to 3 select the sign-in adapter and three ContentsAdapter instances with
            // types 2, 1 and 3. SearchAdapter receives the whole map.
            adapterMap[0] = SignInAdapter(context)
            adapterMap[1] = ContentsAdapter(context, 2)
            adapterMap[2] = ContentsAdapter(context, 1)
            adapterMap[3] = ContentsAdapter(context, 3)

        // SearchAdapter gets this board as its row click listener, which is how onItemClick is
        // reached.
        val searchAdapter = SearchAdapter(context, binding, this, wrapper, adapterMap)
        recyclerView = (binding.f as b0_2).c as TalrotixRecyclerView
        recyclerView.adapter = searchAdapter
        AppBarScrollTracker(wrapper, recyclerView, null)

        val presenter = AutoFillDataMapper(context)
        // The search term is read from the request info under "board_search_term", while the full
        // request info is passed to the query below.
        searchAdapter.query = boardRequestInfo.getValue("board_search_term")

        // Lists for each category - populated asynchronously
        val signInItems = ArrayList<Any?>()
        val creditCardItems = ArrayList<Any?>()
        val safeZoneItems = ArrayList<Any?>()
        val passportItems = ArrayList<Any?>()

        // Delivery on the main thread lets the completion step touch the adapter and views
        // directly.
        val searchQueryLink = presenter.searchBoard(AutofillTab.SEARCH, boardRequestInfo).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())

        // Subscribe to the search results
        val contentsCallbacks = LambdaObserver<Any>(
            FunctionAdapter(4, ResultCollector(signInItems, creditCardItems, safeZoneItems, passportItems, 1)),
            FunctionAdapter(5, TabClickListenerWrapper(3, this)),
            ContentsQueryTask(this, passportItems, creditCardItems, safeZoneItems, signInItems, searchAdapter),
            Functions.emptyConsumer()
        )
        // Subscribing starts the query; adding the observer to controller keeps it as a Disposable
        // alongside the board's other subscriptions.
        searchQueryLink.subscribe(contentsCallbacks)
        controller.add(contentsCallbacks)
    }

    override fun onItemClick(requestId: Int) {
        // Each click creates a new main-looper Handler and posts its own runnable, so two clicks
        // within 400 ms schedule two separate runs.
        Handler(Looper.getMainLooper()).postDelayed(IndexedRunnable(requestId, 1, this), 400L)
    }

    override fun getView(): android.view.View {
        return lockedView
    }

    override fun getContainer(): FrameLayout {
        return binding.h()
    }
}
