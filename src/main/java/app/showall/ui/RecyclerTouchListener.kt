/*
 * Passes every touch on the list through a GestureDetector and acts on taps over account rows
 * without taking the touch from the RecyclerView. Outside multi-select a tap reports the item
 * through onSelectionChanged; inside it the row's selection is toggled.
 */
package app.showall.ui

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.showall.list.MultiSelectManager
import com.samsung.android.samsungpassautofill.model.ListItem
import com.samsung.android.samsungpassautofill.model.SpassAccountItem
import com.samsung.android.samsungpassautofill.viewaccounts.viewmodel.ShowAllItemViewModelImpl

class RecyclerTouchListener(context: AppCompatActivity, view: RecyclerView, val listener: MultiSelectCallback) : RecyclerView.OnItemTouchListener {

    val gestureDetector: GestureDetector

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        return
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        return
    }

    init {
        gestureDetector = GestureDetector(context, RecyclerGestureListener(view, this))
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val child = rv.findChildViewUnder(e.x, e.y)
        // The detector reports true when the gesture listener handles a single tap up, the only
        // callback there that returns true.
        if (child != null && gestureDetector.onTouchEvent(e)) {

            val viewHolder = rv.getChildViewHolder(child)
            val position = viewHolder?.absoluteAdapterPosition ?: -1
            if (position == RecyclerView.NO_POSITION) return false

            val callback = listener as MultiSelectManager
            val adapter = (callback.viewModel as ShowAllItemViewModelImpl).authTypeInfo as ShowAllItemListAdapter
            val item = adapter.currentList.get(position) as ListItem
            if (item is SpassAccountItem && item.type != 0 && 4 != item.type) {
                if (!callback.isMultiSelect) {
                    callback.onSelectionChanged(item)
                } else {
                    callback.toggleSelection(position)
                }
            }
        }
        // Always false, so the RecyclerView keeps receiving, scrolling with and clicking on every
        // event.
        return false
    }
}
