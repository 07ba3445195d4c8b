/*
 * Turns a long press on a list row into a multi-select action. The touch listener builds this
 * listener and owns the callback, which is cast to MultiSelectManager; the adapter is reached
 * through the manager's view model. Only account rows whose type is neither 0 nor 4 react. The
 * first long press starts multi-select and selects the row, while a long press during multi-select
 * toggles the row and stores its state on the manager.
 */
package app.showall.ui

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SeslMultiSelection
import app.autofill.util.CommonUtil
import app.showall.list.MultiSelectManager
import com.samsung.android.samsungpassautofill.model.ListItem
import com.samsung.android.samsungpassautofill.model.SpassAccountItem
import com.samsung.android.samsungpassautofill.viewaccounts.viewmodel.ShowAllItemViewModelImpl

class RecyclerGestureListener(
    val recyclerView: RecyclerView,
    val touchHandler: RecyclerTouchListener,
) : GestureDetector.OnGestureListener {

    override fun onDown(event: MotionEvent): Boolean {
        return false
    }

    override fun onFling(e: MotionEvent?, event1: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onLongPress(event: MotionEvent) {
        val x = event.x
        val y = event.y
        val view = recyclerView.findChildViewUnder(x, y)
        if (view != null) {
            val callback = touchHandler.listener
            val viewHolder = recyclerView.getChildViewHolder(view)
            // A view without a holder gives -1, which getOrNull below turns into null, so no row
            // is acted on.
            val regPosition = viewHolder?.absoluteAdapterPosition ?: -1

            val manager = callback as MultiSelectManager
            // Outside multi-select, a long press acts only when an installed package's version
            // code is above the threshold.
            if (manager.isMultiSelect || CommonUtil.getPackageVersionCode(manager.activity, "com.samsung.android.dorronia") > 430017000) {
                val adapter = (manager.viewModel as ShowAllItemViewModelImpl).authTypeInfo as ShowAllItemListAdapter
                val item = adapter.currentList.getOrNull(regPosition) as ListItem?
                if (item is SpassAccountItem && item.type != 0 && 4 != item.type) {
                    if (!manager.isMultiSelect) {
                        manager.startMultiSelect()
                        manager.toggleSelection(regPosition)
                    } else {
                        val listView = manager.recyclerView
                        if (listView != null) {
                            // Flags the list's SeslMultiSelection as pressed before the row is
                            // toggled.
                            SeslMultiSelection.of(listView).pressed = true
                        }

                        val holder = listView?.findViewHolderForAdapterPosition(regPosition)
                        if (holder is CheckableItem && holder.itemViewType != 0 && holder.itemViewType != 4) {
                            manager.toggleSelection(regPosition)
                            // Records the row's new checked state and its layout position on the
                            // manager after toggling.
                            manager.initialized = (holder as AccountItemViewHolder).isChecked()
                            manager.lastFirstPosition = holder.layoutPosition
                            manager.lastItemCount = holder.layoutPosition
                            (holder as AccountItemViewHolder).isChecked()
                        }
                    }
                }
            }
        }
    }

    override fun onScroll(e2: MotionEvent?, event1: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onShowPress(event: MotionEvent) {
        return
    }

    override fun onSingleTapUp(event: MotionEvent): Boolean {
        // Reporting a single tap as handled makes GestureDetector.onTouchEvent return true, which
        // the touch listener waits for before acting.
        return true
    }
}
