/*
 * Shows search results from `items` in a RecyclerView. View type 0 is a header bound to
 * show_all_item_header, and every other type is a row that also gets the current query. Each row
 * bind subscribes a throttled click stream that reports the bound position to ItemActionHandler.
 * These subscriptions are tracked per holder, so rebinding replaces the old one. A row's divider,
 * bottom margin and corner rounding all depend on its neighbours' view types.
 */
package searchlist

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemBinding
import databinding.GroupBinding
import com.samsung.android.samsungpassautofill.R
import com.samsung.android.samsungpassautofill.model.ListItem
import com.samsung.android.samsungpassautofill.model.SpassAccountItem
import app.pager.ItemActionHandler
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import adapters.LambdaAdapter
import searchview.SearchItemListener
import viewevents.ViewClickSource
import app.widget.ViewBackgroundHelper
import app.util.SemApi

class SearchAccountAdapter(val context: Context, val listener: SearchItemListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds every live row-click subscription, so clearing it stops all of them.
     */
    val disposables = CompositeDisposable()
    /**
     * Maps each row holder to its current click subscription, so a recycled holder's old
     * subscription can be removed before a new one is added.
     */
    private val rowClicks = HashMap<RecyclerView.ViewHolder, Disposable>()
    val items: ArrayList<ListItem> = arrayListOf()
    var query: String = ""

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Resolved from the theme once, when the adapter is created.
     */
    private val roundedCornerColor: Int =
        TypedValue().apply {
            context.theme.resolveAttribute(R.attr.roundedCornerColor, this, true)
        }.data

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // Items with equal hash codes get equal ids.
        return items[position].hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding = DataBindingUtil.inflate<ItemBinding>(
                    inflater,
                    R.layout.show_all_item_header,
                    viewGroup,
                    false
                )

                PanelViewHolder(binding)
            }
            else -> {
                val binding = DataBindingUtil.inflate<GroupBinding>(
                    inflater,
                    R.layout.search_item_row,
                    viewGroup,
                    false
                )

                GroupViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 0) {
            (viewHolder as PanelViewHolder).binding.setItem(items[position] as SpassAccountItem)
        } else {
            val holder = viewHolder as GroupViewHolder
            holder.binding.setItem(items[position] as SpassAccountItem)
            holder.binding.setQuery(query)

            // Without this step, a recycled holder would keep firing its old subscription with a
            // stale position.
            rowClicks.remove(holder)?.let { disposables.remove(it) }
            // Only the first click in each one-second window passes. The position is captured at
            // bind time, so it stays fixed until the row is rebound.
            val click = ViewClickSource(holder.binding.itemLayout).throttleFirst(1, TimeUnit.SECONDS, Schedulers.computation())
                .subscribe(LambdaAdapter(0, ItemActionHandler(position, 1, this)))
            rowClicks[holder] = click
            disposables.add(click)

            val rv_lp = holder.itemView.layoutParams as RecyclerView.LayoutParams
            val lastItemPos = items.size - 1
            val binding = holder.binding
            // Checking position < lastItemPos first keeps position + 1 inside the list.
            if (position < lastItemPos && getItemViewType(position + 1 as Int) == 0) {
                binding.divider.visibility = View.GONE
                rv_lp.bottomMargin = 0
            } else {
                // The final row gets no divider and gets the extra bottom margin from
                // list_go_to_top_bottom_margin.
                if (items.size - 1 == position) {
                    binding.divider.visibility = View.GONE
                    val view = holder.itemView
                    rv_lp.bottomMargin =
                        view.context.resources.getDimensionPixelSize(R.dimen.list_go_to_top_bottom_margin)
                    view.layoutParams = rv_lp
                } else {
                    binding.divider.visibility = View.VISIBLE
                    rv_lp.bottomMargin = 0
                    holder.itemView.layoutParams = rv_lp
                }
            }

            // Round the top of the first row after a header and the bottom of the last row before one.
            var corners = 0
            val itemView = holder.itemView
            if (position == 0 || getItemViewType(position - 1) == 0) {
                corners = 3
            }

            // The first test short-circuits, so position + 1 is never read past the end. A row
            // with headers on both sides gets 3 or 12 = 15.
            if (position == itemCount - 1 || getItemViewType(position + 1 as Int) == 0) {
                corners = corners or 12
            }

            // This call is made even when corners is 0, so a recycled view always gets the value
            // for its current position.
            SemApi.call(itemView, "semSetRoundedCorners", null, corners)
            if (corners != 0) {
                SemApi.call(itemView, "semSetRoundedCornerColor", null, corners, roundedCornerColor)
            }
            ViewBackgroundHelper.updateBackground(itemView, corners, false)
        }
    }
}
