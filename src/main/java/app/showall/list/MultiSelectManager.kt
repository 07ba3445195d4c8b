/*
 * Tracks the selected account ids of the Show All list and drives the action mode, the row
 * checkboxes and the bottom delete bar from them. attachRecyclerView has to run first: it creates
 * the list adapter, stores it on the view model as authTypeInfo, and registers touch and
 * range-selection listeners that are handed this manager. startMultiSelect enters the mode.
 * toggleSelection and selectAll change selectedIds and then call updateDeleteButton, which shows
 * or hides the bottom bar and picks its label. initBottomBar must run before the bar can appear,
 * because it looks up the bar views.
 */
package app.showall.list

import accountlist.ShowAllItemActionTask
import accountlist.ShowAllItemCallback
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.autofill.util.SharedInstances
import app.showall.ui.AccountItemViewHolder
import app.showall.ui.CheckableItem
import app.showall.ui.MultiSelectCallback
import app.showall.ui.RecyclerTouchListener
import app.showall.ui.ShowAllItemListAdapter
import com.samsung.android.dorronia.base.common.ui.view.SeslLinearLayout
import com.samsung.android.samsungpassautofill.R
import com.samsung.android.samsungpassautofill.model.SpassAccountItem
import com.samsung.android.samsungpassautofill.viewaccounts.viewmodel.ShowAllItemViewModelImpl
import config.DefaultConfig
import contract.ShowAllContract
import app.showall.ui.ListItemDiff
import ui.ClickListener
import app.util.SemApi
import androidx.recyclerview.widget.SeslMultiSelection

/**
 * Manages multi-select state and interactions for the Show All list.
 * Coordinates action mode and selection UI.
 *
 * 멀티 선택 기능을 담당하는 핸들러 클래스
 */
class MultiSelectManager(
  context: Context,
  val viewModel: ShowAllContract,
  val onSelectionChanged: ShowAllItemCallback,
  val onSelectAll: ShowAllItemActionTask,
  @JvmField val clickAction: ShowAllItemActionTask
) : MultiSelectCallback {

  /**
   * The context must be an AppCompatActivity or construction throws ClassCastException;
   * startMultiSelect also casts it to ActionMode.Callback.
   */
  val activity = context as AppCompatActivity
  /**
   * Holds accountId values of selected SpassAccountItems. toggleSelection adds an id only when it
   * is absent, so the list has no duplicates, which isAllSelected relies on since it compares
   * counts.
   */
  @JvmField val selectedIds: ArrayList<Int?> = ArrayList()

  @JvmField var recyclerView: RecyclerView? = null
  @JvmField var isMultiSelect: Boolean = false
  @JvmField var actionMode: ActionMode? = null

  var actionText: TextView? = null
  var bottomLayout: View? = null
  var bottomBar: LinearLayout? = null
  @JvmField var lastFirstPosition: kotlin.Int = 0
  @JvmField var lastItemCount: kotlin.Int = 0

  @JvmField var initialized: Boolean = true

  /**
   * Walks every adapter position, but findViewHolderForAdapterPosition returns null for rows with
   * no bound holder, so only on-screen rows are refreshed.
   */
  fun updateVisibleHolders() {
    val recyclerView = this.recyclerView
    val adapter = recyclerView?.getAdapter()
    val count: Int = adapter?.itemCount ?: 0
    for (i in 0..<count) {
      val holder = this.recyclerView?.findViewHolderForAdapterPosition(i)
      if (holder is AccountItemViewHolder) holder.updateSelection(true, false)

    }
  }

  /**
   * Changes the bar only on a transition, so repeated calls do not restart its animation. The
   * label is set only while ids are selected and the bar is visible. For example, with 3 of 3
   * selectable items selected it reads delete all; with 2 of 3 it reads delete.
   */
  fun updateDeleteButton() {
    if (this.selectedIds.size > 0 && !this.isBottomBarVisible()) {
      this.setBottomBarVisible(true)
    } else if (this.selectedIds.size <= 0 && this.isBottomBarVisible()) {
      this.setBottomBarVisible(false)
    }

    if (this.selectedIds.size > 0 && this.isBottomBarVisible()) {
      if (this.isAllSelected()) {
        actionText?.setText(R.string.action_delete_all);
      } else {
        actionText?.setText(R.string.action_delete);
      }
    }
  }

  /**
   * If multi-select is already on, this only restarts a missing action mode and keeps the current
   * selection; otherwise the old selection is cleared before the mode is switched on.
   */
  override fun startMultiSelect() {
    this.initialized = true
    val recyclerView = this.recyclerView
    if (recyclerView != null) {
      SeslMultiSelection.of(recyclerView).pressed = true
    }
    if (this.isMultiSelect) {
      if (this.actionMode == null) {
        this.actionMode = activity.startSupportActionMode(activity as ActionMode.Callback)
        updateVisibleHolders()
      }
      return
    } else {
      this.selectedIds.clear()
    }
    this.isMultiSelect = true
    if (this.actionMode == null) {
      actionMode = activity.startSupportActionMode(activity as ActionMode.Callback)
    }
    this.updateVisibleHolders()

    // Refreshes again 100 ms later on the main thread, so rows bound after the first pass also
    // show selection state.
    val handler = Handler(Looper.getMainLooper())
    handler.postDelayed({
      this.updateVisibleHolders()
    }, 100)
  }

  /**
   * position indexes the adapter's current list. Rows that are not accounts, and calls made with
   * no action mode, are ignored.
   */
  override fun toggleSelection(position: Int) {
    val item = (this.viewModel as ShowAllItemViewModelImpl).authTypeInfo?.currentList?.get(position)
    val account = item as? SpassAccountItem
    if (account == null || this.actionMode == null) return

    val accountId = account.accountId
    if (this.selectedIds.contains(accountId)) {
      this.selectedIds.remove(accountId as Int?)
    } else {
      this.selectedIds.add(accountId)
    }

    Log.d("[SPAF]ShowAllListRecyclerViewManager", "handleMultiSelect selectedIds : " + this.selectedIds
    )
    val holder = this.recyclerView?.findViewHolderForAdapterPosition(position)
    // Only a row that is bound now can be flipped here; selectedIds stays the source of truth for
    // the others.
    if (holder != null && holder is CheckableItem) holder.toggle()

    this.updateDeleteButton()
    // Notifies the owner only after the ids and the delete bar are both updated.
    this.onSelectAll.invoke()
  }

  /**
   * Does nothing outside multi-select mode. Otherwise it replaces the whole selection with every
   * selectable item, or with none, and then sets the checked state of each bound row to match.
   */
  fun selectAll(select: Boolean): Unit {
    if (this.isMultiSelect) {
      this.selectedIds.clear()
      if (select) {
        val list: List<Int?>? = (this.viewModel as ShowAllItemViewModelImpl).authTypeInfo?.selectableItems
        if (list != null) {
          this.selectedIds.addAll(list)
        }
        actionText?.setText(R.string.action_delete_all);
      } else {
        actionText?.setText(R.string.action_delete);
      }

      this.updateDeleteButton()
      val adapter = (this.viewModel as ShowAllItemViewModelImpl).authTypeInfo
      val count: Int = adapter?.itemCount ?: 0
      for (i in 0..<count) {
        val holder = this.recyclerView?.findViewHolderForAdapterPosition(i)
        if (holder != null && holder is CheckableItem) {
          holder.setChecked(select)
        }

      }
    }
  }

  /**
   * Runs its lookups once, guarded by bottomBar being null. The delete button lookup uses !!, so a
   * layout without action_delete throws here.
   */
  fun initBottomBar() {
    if (this.bottomBar == null) {
      this.bottomLayout = activity.findViewById<View?>(R.id.bottom_layout)
      this.bottomBar = activity.findViewById<LinearLayout?>(R.id.bottom_bar_view)
      activity.findViewById<LinearLayout>(R.id.action_delete)!!
        .setOnClickListener(ClickListener(12, this))

      val textView = activity.findViewById<TextView>(R.id.action_delete_textview)
      SemApi.call(textView, "semSetButtonShapeEnabled", null, true);
      actionText = textView
    }
  }

  /**
   * The adapter is stored on the view model so that toggleSelection, selectAll and isAllSelected
   * read the same list the RecyclerView shows.
   */
  fun attachRecyclerView(recyclerView: RecyclerView) {
    val listAdapter = ShowAllItemListAdapter((this.viewModel as ShowAllItemViewModelImpl).context, this, ListItemDiff())

    (this.viewModel as ShowAllItemViewModelImpl).authTypeInfo = listAdapter
    listAdapter.notifyDataSetChanged()
    this.recyclerView = recyclerView
    recyclerView.setLayoutManager(LinearLayoutManager(activity))
    recyclerView.setAdapter(listAdapter)
    SeslMultiSelection.of(recyclerView)
    SeslMultiSelection.of(recyclerView).enabled = true
    recyclerView.addOnItemTouchListener(
      RecyclerTouchListener(activity, recyclerView, this)
    )
    SeslMultiSelection.of(recyclerView).listener = RangeSelectionListener(this, recyclerView)
    recyclerView.setItemAnimator(null)
  }

  /**
   * Compares counts only. With no adapter it returns false; with no selectable items and nothing
   * selected it returns true (0 == 0).
   */
  fun isAllSelected(): Boolean {
    val authTypeInfo = (this.viewModel as ShowAllItemViewModelImpl).authTypeInfo
    if (authTypeInfo != null) {
      return this.selectedIds.size == authTypeInfo.selectableItems.size
    }
    return false
  }

  /**
   * A visibility of 0 is View.VISIBLE, so a missing or hidden bottom layout counts as not visible.
   */
  fun isBottomBarVisible(): Boolean {
    val bottomLayout: View? = this.bottomLayout
    return bottomLayout != null && bottomLayout.getVisibility() == 0
  }

  /**
   * The outer layout changes visibility at once. When shown, the bar slides up over 400 ms. When
   * hidden, the bar is set GONE immediately, then translated down over 100 ms, and the list
   * layout's bottom margin is reset to 0.
   */
  fun setBottomBarVisible(visible: Boolean) {
    val listLayout = activity.findViewById<SeslLinearLayout>(R.id.list_layout)

    if (visible) {
      this.bottomLayout?.setVisibility(View.VISIBLE);
      val listAnimatorUtils: DefaultConfig = SharedInstances.sharedInstance
      val bar = this.bottomBar
      if (bar == null) {
        Log.e("[SPAF] ListAnimatorUtils", "failed to showBottomBar")
      } else if (bar.getVisibility() == View.VISIBLE) {
        Log.d("[SPAF] ListAnimatorUtils", "already showing")
      } else {
        // Starts the bar one bar-height below its resting place, so animating translationY to 0
        // slides it up into view.
        bar.setTranslationY(
          bar.getResources()
            .getDimensionPixelOffset(R.dimen.list_bottom_bar_height)
            .toFloat()
        )
        bar.setVisibility(View.VISIBLE)
        // Cancels any running bar animation so it does not fight the new slide-in.
        bar.animate().cancel()
        bar.animate()
          .translationY(0f)
          .setInterpolator(SharedInstances.sharedInstance)
          .setDuration(400)
          .start()
      }
    } else {
      this.bottomLayout?.setVisibility(View.GONE);
      val listAnimatorUtils: DefaultConfig = SharedInstances.sharedInstance
      val bar = this.bottomBar
      if (bar == null) {
        Log.e("[SPAF] ListAnimatorUtils", "failed to hideBottomBar")
      } else if (bar.getVisibility() == View.GONE) {
        Log.d("[SPAF] ListAnimatorUtils", "already hide")
      } else {
        // list_layout is dereferenced with !! only on this hide path, so it must exist when the
        // bar is hidden.
        val params = listLayout!!.getLayoutParams()
        if (params is ViewGroup.MarginLayoutParams) {
          params.bottomMargin = 0
        }
        bar.setVisibility(View.GONE)
        bar.animate().translationY(
          bar.getResources()
            .getDimensionPixelOffset(R.dimen.list_bottom_bar_height).toFloat()
        )
          .setInterpolator(SharedInstances.sharedInstance)
          .setDuration(100)
          .start()
      }
    }
  }
}
