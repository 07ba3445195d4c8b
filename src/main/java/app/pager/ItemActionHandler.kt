/*
 * Acts as a one-argument callback whose behaviour depends on mode. Mode 0 treats owner as a
 * MainBoard and the argument as a loaded item for tab index. Any other mode treats owner as a
 * SearchAccountAdapter and ends that adapter's activity with the account at index as its result.
 */
package app.pager

import app.autofill2.AutofillTab
import dorronia.model.PayloadBase
import com.samsung.android.samsungpassautofill.model.SpassAccountItem
import android.app.Activity
import android.content.Intent
import searchlist.SearchAccountAdapter

class ItemActionHandler(
    val index: Int,
    val mode: Int,
    val owner: Any
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // MainBoard: add the loaded item to the tab's list
                val item = value as PayloadBase
                val board = owner as MainBoard
                val tab = board.adapter.tabs[index]
                val adapter = tab.adapter

                // Lists of the SEARCH view type are left untouched; only the progress and paging
                // steps below still run.
                if (adapter.viewType != AutofillTab.SEARCH) {
                    val items = adapter.items
                    // Insert before the last item
                    items.add(items.size - 1, item)
                    adapter.notifyDataSetChanged()
                }

                // When the arriving item belongs to the tab the board was waiting for, that page
                // is shown without animation and the wait is cleared. With selectedPosition at -1
                // from the start, the first item from any tab hides the progress panel.
                if (index == board.selectedPosition) {
                    board.pager.setCurrentItem(index, false)
                    board.selectedPosition = -1
                }
                if (board.selectedPosition == -1) {
                    board.setProgressVisible(false)
                }
            }
            else -> {
                // SearchAccountAdapter: return the selected account's key to the calling activity
                val adapter = owner as SearchAccountAdapter
                val item = adapter.items[index] as SpassAccountItem
                val listener = adapter.listener

                val result = Intent()
                result.putExtra("key", item.accountId)
                // The account id goes back under the "key" extra.
                listener.activity.setResult(Activity.RESULT_OK, result)
                listener.activity.finish()
            }
        }
    }
}
