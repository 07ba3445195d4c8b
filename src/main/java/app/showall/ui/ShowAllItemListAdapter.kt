/*
 * Backs the account list with a ListAdapter whose rows are headers (type 0), tip cards (type 4)
 * and account rows (any other type). submitGroupedList sorts incoming items into tip, host-app,
 * ID-and-password and added-by-me groups, gives each account group a counted header and hands the
 * result to the differ. Binding and attaching then read the neighbours' types to set dividers,
 * bottom margin and rounded corners. During multi-select they also mark a row selected when its
 * accountId is in the manager's selectedIds.
 */
package app.showall.ui

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.databinding.DataBindingUtil
import accountlist.ShowAllItemScrollTask
import app.autofill.util.CommonUtil
import androidx.recyclerview.widget.DiffUtil
import databinding.ItemBinding
import databinding.ModelBinding
import databinding.ShowAllItemRowBinding
import bindings.ShowAllItemRowBindingImpl
import app.showall.list.MultiSelectManager
import app.widget.ViewBackgroundHelper
import app.util.SemApi
import com.samsung.android.samsungpassautofill.R
import com.samsung.android.samsungpassautofill.model.ListItem
import com.samsung.android.samsungpassautofill.model.SpassAccountItem
import com.samsung.android.samsungpassautofill.model.TipItem
import java.util.Collections
import java.util.concurrent.Executor
import java.util.stream.Collectors

class ShowAllItemListAdapter : ListAdapter<ListItem, ViewHolder> {
    val context: Context
    val inflater: LayoutInflater
    val manager: MultiSelectManager
    val roundedCornerColor: Int

    companion object {
        /**
         * Uses the same night-mode dependent alpha as the row holder: 20 in day mode, 51 in night
         * mode, and 255 when unselected.
         */
        fun applySelectedAlpha(v: View, selected: Boolean) {
            if (selected) {
                when (v.resources.configuration.uiMode and 48) {
                    16 -> v.background.alpha = 20
                    32 -> v.background.alpha = 51

                }
            } else {
                v.background.alpha = 255

            }
        }
    }

    constructor(context: Context, showAllListRecyclerViewManager: MultiSelectManager, itemCallback: DiffUtil.ItemCallback<ListItem>) : super(itemCallback) {
        manager = showAllListRecyclerViewManager
        inflater = context.getSystemService("layout_inflater") as LayoutInflater
        this.context = context
        val typedValue = TypedValue()
        // Resolves the theme's rounded corner colour once; applyRoundedCorners passes it with each
        // non-empty corner value.
        context.getTheme().resolveAttribute(R.attr.roundedCornerColor, typedValue, true)
        roundedCornerColor = typedValue.data
        // Row ids are account ids, so a drag selection finds its rows by id.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        // Converts the item's integer id; ids must be unique within the list for stable ids to
        // hold.
        return (getItem(position) as ListItem).id.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // The item's own type serves as the view type, so onCreateViewHolder and onBindViewHolder
        // must agree on 0, 4 and the rest.
        return (getItem(position) as ListItem).type
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        when (itemViewType) {
            0 -> {
                val headerBinding = (holder as ItemHolder).binding
                val item = getItem(position) as SpassAccountItem
                headerBinding.setItem(item)
            }
            4 -> {
                val tipBinding = (holder as GroupItemHolder).binding
                tipBinding.tipText.text = (getItem(position) as TipItem).tipContents
                // Listeners come from the TipItem, so each bind replaces the ones of the tip last
                // shown in this recycled view.
                tipBinding.notNowButton.setOnClickListener((getItem(position) as TipItem).notNowClickListener)
                tipBinding.okButton.setOnClickListener((getItem(position) as TipItem).okClickListener)
                // Gives both buttons a shape background only when
                // CommonUtil.isButtonBackgroundShown reports true.
                if (CommonUtil.isButtonBackgroundShown(context)) {
                    tipBinding.notNowButton.setBackgroundResource(R.drawable.show_button_shape)
                    tipBinding.okButton.setBackgroundResource(R.drawable.show_button_shape)
                }
                tipBinding.notNowButton.text = (getItem(position) as TipItem).tipNotNowBtnText
                tipBinding.okButton.text = (getItem(position) as TipItem).tipOkBtnText

                val itemView = holder.itemView
                applyRoundedCorners(itemView, position, false)
            }
            else -> {
                val accountHolder = holder as AccountItemViewHolder
                val binding = accountHolder.binding

                val item = getItem(position) as SpassAccountItem

                // Bind the account item to the row binding
                val bindingImpl = binding as ShowAllItemRowBindingImpl
                bindingImpl.accountItem = item
                // Sets bit 1 of the binding's dirty flags under its lock and then flushes at once,
                // so the row shows this account before its divider and corners are set below.
                synchronized(bindingImpl) {
                    bindingImpl.dirtyFlags = bindingImpl.dirtyFlags or 1L
                }
                bindingImpl.notifyChange()
                bindingImpl.executePendingBindings()


                val layoutParams = accountHolder.itemView.layoutParams
                val marginLayoutParams = layoutParams as RecyclerView.LayoutParams
                val differ = currentList
                // The size check short-circuits, so getItemViewType(position + 1) is never called on the last
                // row. The divider shows only between two consecutive non-header rows; it is
                // hidden above a header and on the last row.
                if (position >= differ.size - 1 || getItemViewType(position + 1) != 0) {

                    if (position == differ.size - 1) {
                        val divider = binding.divider
                        divider.visibility = View.GONE

                        val itemView = accountHolder.itemView
                        // The last row takes a larger bottom margin from resources. The other
                        // branches reset it to 0 because a recycled view may still carry that
                        // margin.
                        marginLayoutParams.bottomMargin = itemView.context.getResources().getDimensionPixelSize(R.dimen.list_go_to_top_bottom_margin)
                        itemView.layoutParams = marginLayoutParams
                    } else {

                        val divider = binding.divider
                        divider.visibility = View.VISIBLE
                        marginLayoutParams.bottomMargin = 0

                        val itemView = accountHolder.itemView
                        itemView.layoutParams = marginLayoutParams
                    }
                } else {

                    val divider = binding.divider
                    divider.visibility = View.GONE
                    marginLayoutParams.bottomMargin = 0
                }

                val itemView = accountHolder.itemView
                applyRoundedCorners(itemView, position, false)

                if (manager.isMultiSelect) {
                    // Looked up by the holder's current adapter position. A non-account item casts
                    // to null and so is never selected.
                    val boundItem = getItem(accountHolder.absoluteAdapterPosition) as ListItem

                    val isAccountIdMatched = manager.selectedIds.contains((boundItem as? SpassAccountItem)?.accountId)
                    accountHolder.itemView.isSelected = isAccountIdMatched

                    val selectedView = accountHolder.itemView
                    applySelectedAlpha(selectedView, isAccountIdMatched)
                }
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            0 -> {
                val headerBinding = DataBindingUtil.bind<ItemBinding>(inflater.inflate(R.layout.show_all_item_header, viewGroup, false))!!
                ItemHolder(headerBinding)
            }

            4 -> {
                val tipBinding = DataBindingUtil.bind<ModelBinding>(inflater.inflate(R.layout.show_all_item_tip, viewGroup, false))!!
                GroupItemHolder(tipBinding)
            }

            else -> {
                val rowBinding = DataBindingUtil.bind<ShowAllItemRowBinding>(inflater.inflate(R.layout.show_all_item_row, viewGroup, false))!!
                AccountItemViewHolder(rowBinding)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        // Runs on each attach because recycled rows keep their last checkbox, selected state and
        // alpha; this makes them match the current mode.
        if (holder is CheckableItem) {

            if (manager.isMultiSelect) {
                val item = getItem(holder.absoluteAdapterPosition) as ListItem
                val itemView = holder.itemView

                val isAccountIdMatched = manager.selectedIds.contains((item as? SpassAccountItem)?.accountId)
                (holder as AccountItemViewHolder).updateSelection(false, isAccountIdMatched)

                val position = holder.absoluteAdapterPosition
                applyRoundedCorners(itemView, position, isAccountIdMatched)
                applySelectedAlpha(itemView, isAccountIdMatched)

            } else {
                (holder as AccountItemViewHolder).hideCheckBox(false)

                val itemView = holder.itemView
                val position = holder.absoluteAdapterPosition
                applyRoundedCorners(itemView, position, false)
                val background = itemView.background
                background.alpha = 255;
            }
        }
    }

    /**
     * Works out the corners from the neighbours: 3 when the row is first or follows a header,
     * combined by OR with 12 when it is last or precedes a header. For example, the only row under
     * a header at the end of the list gets 15, and a middle row gets 0. The position checks
     * short-circuit, so -1 and itemCount are never passed to getItemViewType.
     */
    fun applyRoundedCorners(view: View, position: Int, selected: Boolean) {
        var roundedCorners = 0
        if (position == 0 || getItemViewType(position - 1) == 0) {
            roundedCorners = 3
        }
        if (position == itemCount - 1 || getItemViewType(position + 1) == 0) {
            roundedCorners = roundedCorners or 12
        }
        // The corner value is sent even when it is 0, so a recycled view always gets the current
        // value; the colour is set only when some corner is rounded.
        SemApi.call(view, "semSetRoundedCorners", null, roundedCorners)
        if (roundedCorners != 0) {
            SemApi.call(view, "semSetRoundedCornerColor", null, roundedCorners, roundedCornerColor)
        }

        ViewBackgroundHelper.updateBackground(view, roundedCorners, selected)
    }

    /**
     * Account ids of every item of type 5 in the current list, in list order.
     */
    val selectableItems: List<Int?>
        get() {
            return currentList.stream().filter { item -> (item as ListItem).type == 5 }
                .map { item -> (item as SpassAccountItem).accountId }.collect(
                    Collectors.toList()
                )
        }

    /**
     * Items of types 1, 2 and 5 go to the host-app group when isHostAppAccount is set, otherwise
     * to the ID-and-password group. Type 3 splits between host-app and added-by-me the same way,
     * and type 4 goes to tips. Any other type, including a type 0 header, is dropped, so passing
     * in an already grouped list does not duplicate headers.
     */
    fun submitGroupedList(list: List<*>, runnable: ShowAllItemScrollTask?) {
        val tipItems: ArrayList<ListItem> = ArrayList<ListItem>()
        val hostAppAccounts: ArrayList<ListItem> = ArrayList<ListItem>()
        val idPasswordAccounts: ArrayList<ListItem> = ArrayList<ListItem>()
        val addedByMeAccounts: ArrayList<ListItem> = ArrayList<ListItem>()
        for (item in list as List<ListItem>) {
            when (item.type) {
                1, 2 -> if ((item as SpassAccountItem).isHostAppAccount) {
                    hostAppAccounts.add(item)
                } else {
                    idPasswordAccounts.add(item)
                }

                4 -> tipItems.add(item as TipItem)
                5 -> if ((item as SpassAccountItem).isHostAppAccount) {
                    hostAppAccounts.add(item)
                } else {
                    // Non-host type 5 items enter the list as copies from copyWithTypeTwo rather
                    // than as the originals.
                    idPasswordAccounts.add(SpassAccountItem.copyWithTypeTwo(item))
                }

                3 -> if ((item as SpassAccountItem).isHostAppAccount) {
                    hostAppAccounts.add(item)
                } else {
                    addedByMeAccounts.add(item)
                }

                else -> {}
            }
        }
        // Groups always appear in the order tips, host app, ID and password, added by me; an empty
        // group adds neither rows nor a header.
        val groupedList: ArrayList<ListItem> = ArrayList<ListItem>()

        if (tipItems.size > 0) {
            groupedList.addAll(tipItems)
        }
        // The header is inserted after counting and takes the appName of the group's first
        // account. For example, two host-app accounts give the label "<appName> (2)".
        if (hostAppAccounts.size > 0) {
            hostAppAccounts.add(
                0,
                SpassAccountItem(
                    0, -99, (hostAppAccounts.get(0) as SpassAccountItem).appName + " (" + hostAppAccounts.size + ")", "", null, false, ""
                )
            )
            groupedList.addAll(hostAppAccounts)
        }
        if (idPasswordAccounts.size > 0) {
            idPasswordAccounts.add(
                0,
                SpassAccountItem(
                    0, -98, context.getString(R.string.id_and_password) + " (" + idPasswordAccounts.size + ")", "", null, false, ""
                )
            )
            groupedList.addAll(idPasswordAccounts)
        }
        if (addedByMeAccounts.size > 0) {
            addedByMeAccounts.add(
                0,
                SpassAccountItem(
                    0, -97, context.getString(R.string.added_by_me) + " (" + addedByMeAccounts.size + ")", "", null, false, ""
                )
            )
            groupedList.addAll(addedByMeAccounts)
        }

        // Hand the new list to the list differ; an already shown list is diffed on the background executor
        submitList(groupedList, runnable)
    }
}
