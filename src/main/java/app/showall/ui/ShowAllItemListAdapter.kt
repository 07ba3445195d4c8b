package app.showall.ui

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.m0_2
import androidx.recyclerview.widget.z1_2
import accountlist.ShowAllItemScrollTask
import app.autofill.util.CommonUtil
import app.common.LockObject
import app.databinding.ItemBinding
import app.databinding.ModelBinding
import app.databinding.ShowAllItemRowBinding
import app.databinding.ShowAllItemRowBindingImpl
import app.showall.list.MultiSelectManager
import app.widget.ViewBackgroundHelper
import com.samsung.android.samsungpassautofill.R
import com.samsung.android.samsungpassautofill.model.ListItem
import com.samsung.android.samsungpassautofill.model.SpassAccountItem
import com.samsung.android.samsungpassautofill.model.TipItem
import java.util.Collections
import java.util.concurrent.Executor
import java.util.stream.Collectors

/**
 * Holds a flat list of headers (type 0), tips (type 4) and account rows. Dividers and rounded
 * corners are derived from the types of neighbouring rows.
 */
class ShowAllItemListAdapter : m0_2<ListItem, z1_2> {
    val context: Context
    val inflater: LayoutInflater
    val manager: MultiSelectManager
    val roundedCornerColor: Int

    companion object {
        /**
         * uiMode and 48 keeps the night-mode bits: 16 means night off and 32 means night on. A
         * selected background drops to alpha 20/255 (about 8%) by day or 51/255 (20%) at night.
         * Any other mode value leaves alpha unchanged.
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

    constructor(context: Context, showAllListRecyclerViewManager: MultiSelectManager, itemCallback: LockObject) : super(itemCallback) {
        manager = showAllListRecyclerViewManager
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        inflater = context.getSystemService("layout_inflater") as LayoutInflater
        this.context = context
        val typedValue = TypedValue()
        // Resolved once per adapter with references followed, so a later theme change is not
        // picked up.
        context.getTheme().resolveAttribute(R.attr.roundedCornerColor, typedValue, true)
        roundedCornerColor = typedValue.data
    }

    override fun b(position: Int): Long {
        return (d.f.get(position) as ListItem).id
    }

    override fun c(position: Int): Int {
        return (d.f.get(position) as ListItem).type
    }

    /**
     * The view type picks the holder, matching e: type 0 is a header, type 4 is a tip, and
     * anything else is an account row.
     */
    override fun d(holder: z1_2, position: Int) {
        val itemViewType = c(position)
        when (itemViewType) {
            0 -> {
                val headerBinding = (holder as ItemHolder).binding
                val item = d.f.get(position) as SpassAccountItem
                headerBinding.setItem(item)
            }
            4 -> {
                val tipBinding = (holder as GroupItemHolder).binding
                tipBinding.tipText.text = (d.f.get(position) as TipItem).tipContents
                tipBinding.notNowButton.setOnClickListener((d.f.get(position) as TipItem).notNowClickListener)
                tipBinding.okButton.setOnClickListener((d.f.get(position) as TipItem).okClickListener)
                if (CommonUtil.isButtonBackgroundShown(context)) {
                    tipBinding.notNowButton.setBackgroundResource(R.drawable.show_button_shape)
                    tipBinding.okButton.setBackgroundResource(R.drawable.show_button_shape)
                }
                tipBinding.notNowButton.text = (d.f.get(position) as TipItem).tipNotNowBtnText
                tipBinding.okButton.text = (d.f.get(position) as TipItem).tipOkBtnText

                val itemView = holder.a
                applyRoundedCorners(itemView, position, false)
            }
            else -> {
                val accountHolder = holder as AccountItemViewHolder
                val binding = accountHolder.binding

                val item = d.f.get(position) as SpassAccountItem

                // Bind the account item to the row binding
                val bindingImpl = binding as ShowAllItemRowBindingImpl
                bindingImpl.accountItem = item
                // dirtyFlags is updated under the binding's monitor, so this read-modify-write
                // cannot interleave with another synchronized update of it.
                synchronized(bindingImpl) {
                    bindingImpl.dirtyFlags = bindingImpl.dirtyFlags or 1L
                }
                bindingImpl.u()
                bindingImpl.F()


                val layoutParams = accountHolder.a.layoutParams
                val marginLayoutParams = layoutParams as RecyclerView.LayoutParams
                val differ = d
                // The size check short-circuits, so c(position + 1) is never called on the last
                // row. The divider shows only between two consecutive non-header rows; it is
                // hidden above a header and on the last row.
                if (position >= differ.f.size - 1 || c(position + 1) != 0) {

                    if (position == differ.f.size - 1) {
                        val divider = binding.divider
                        divider.visibility = View.GONE

                        val itemView = accountHolder.a
                        // Only the last row gets the extra bottom margin. Other rows are reset to
                        // 0 because holders are recycled.
                        marginLayoutParams.bottomMargin = itemView.context.getResources().getDimensionPixelSize(R.dimen.list_go_to_top_bottom_margin)
                        itemView.layoutParams = marginLayoutParams
                    } else {

                        val divider = binding.divider
                        divider.visibility = View.VISIBLE
                        marginLayoutParams.bottomMargin = 0

                        val itemView = accountHolder.a
                        itemView.layoutParams = marginLayoutParams
                    }
                } else {

                    val divider = binding.divider
                    divider.visibility = View.GONE
                    marginLayoutParams.bottomMargin = 0
                }

                val itemView = accountHolder.a
                applyRoundedCorners(itemView, position, false)

                if (manager.isMultiSelect) {
                    // Selection is looked up by accountId, so it follows the account rather than
                    // its position when the list is regrouped. A non-account item yields null
                    // through as?.
                    val boundItem = d.f.get(accountHolder.c()) as ListItem

                    val isAccountIdMatched = manager.selectedIds.contains((boundItem as? SpassAccountItem)?.accountId)
                    accountHolder.a.isSelected = isAccountIdMatched

                    val selectedView = accountHolder.a
                    applySelectedAlpha(selectedView, isAccountIdMatched)
                }
            }
        }
    }

    override fun e(viewGroup: RecyclerView, viewType: Int): z1_2 {
        return when (viewType) {
            0 -> {
                val headerBinding = androidx.databinding.b_2.a(inflater.inflate(R.layout.show_all_item_header, viewGroup, false), R.layout.show_all_item_header) as ItemBinding
                ItemHolder(headerBinding)
            }

            4 -> {
                val tipBinding = androidx.databinding.b_2.a(inflater.inflate(R.layout.show_all_item_tip, viewGroup, false), R.layout.show_all_item_tip) as ModelBinding
                GroupItemHolder(tipBinding)
            }

            else -> {
                val rowBinding = androidx.databinding.b_2.a(inflater.inflate(R.layout.show_all_item_row, viewGroup, false), R.layout.show_all_item_row) as ShowAllItemRowBinding
                AccountItemViewHolder(rowBinding)
            }
        }
    }

    /**
     * Brings a CheckableItem holder in line with the manager's state without animation: checkbox,
     * selection, corners and alpha.
     */
    override fun f(holder: z1_2) {
        if (holder is CheckableItem) {

            if (manager.isMultiSelect) {
                val item = d.f.get(holder.c()) as ListItem
                val itemView = holder.a

                val isAccountIdMatched = manager.selectedIds.contains((item as? SpassAccountItem)?.accountId)
                (holder as AccountItemViewHolder).updateSelection(false, isAccountIdMatched)

                val position = holder.c()
                applyRoundedCorners(itemView, position, isAccountIdMatched)
                applySelectedAlpha(itemView, isAccountIdMatched)

            } else {
                (holder as AccountItemViewHolder).hideCheckBox(false)

                val itemView = holder.a
                val position = holder.c()
                applyRoundedCorners(itemView, position, false)
                val background = itemView.background
                // Full opacity undoes any selected alpha that a recycled view may still carry.
                background.alpha = 255;
            }
        }
    }

    /**
     * Corner bits are 3 when the row starts a group (first row, or directly after a header) and 12
     * when it ends one (last row, or directly before a header). A lone row gets 15 and a middle
     * row gets 0. The position checks come first, so c is never called with -1 or with a() as the
     * position.
     */
    fun applyRoundedCorners(view: View, position: Int, selected: Boolean) {
        var roundedCorners = 0
        if (position == 0 || c(position - 1) == 0) {
            roundedCorners = 3
        }
        if (position == a() - 1 || c(position + 1) == 0) {
            roundedCorners = roundedCorners or 12
        }
        view.semSetRoundedCorners(roundedCorners)
        // The corner colour is set only when at least one corner is rounded.
        if (roundedCorners != 0) {
            view.semSetRoundedCornerColor(roundedCorners, roundedCornerColor)
        }

        ViewBackgroundHelper.updateBackground(view, roundedCorners, selected)
    }

    /**
     * Returns only type 5 items. Each is cast to SpassAccountItem, so a type 5 item of another
     * class throws ClassCastException.
     */
    val selectableItems: List<ListItem>
        get() {
            return d.f.stream().filter { item -> (item as ListItem).type == 5 }
                .map { item -> item as SpassAccountItem }.collect(
                    Collectors.toList()
                )
        }

    /**
     * Regroups a flat list in this order: tips, host-app accounts, ID/password accounts, then
     * added-by-me accounts, with each account group under its own header. Items with types outside
     * 1 to 5 are dropped.
     */
    fun submitGroupedList(list: ArrayList<ListItem>, runnable: ShowAllItemScrollTask?) {
        val tipItems: ArrayList<ListItem> = ArrayList<ListItem>()
        val hostAppAccounts: ArrayList<ListItem> = ArrayList<ListItem>()
        val idPasswordAccounts: ArrayList<ListItem> = ArrayList<ListItem>()
        val addedByMeAccounts: ArrayList<ListItem> = ArrayList<ListItem>()
        for (item in list) {
            when (item.type) {
                // Types 1, 2, 3 and 5 all go to the host-app group when isHostAppAccount is set.
                // Otherwise types 1, 2 and 5 go to ID/password and type 3 goes to added-by-me.
                1, 2 -> if ((item as SpassAccountItem).isHostAppAccount) {
                    hostAppAccounts.add(item)
                } else {
                    idPasswordAccounts.add(item)
                }

                4 -> tipItems.add(item as TipItem)
                5 -> if ((item as SpassAccountItem).isHostAppAccount) {
                    hostAppAccounts.add(item)
                } else {
                    // Only non-host type 5 items are cloned before being added; every other item
                    // is added as the same instance.
                    idPasswordAccounts.add(SpassAccountItem.clone(item))
                }

                3 -> if ((item as SpassAccountItem).isHostAppAccount) {
                    hostAppAccounts.add(item)
                } else {
                    addedByMeAccounts.add(item)
                }

                else -> {}
            }
        }
        val groupedList: ArrayList<ListItem> = ArrayList<ListItem>()

        if (tipItems.size > 0) {
            groupedList.addAll(tipItems)
        }
        if (hostAppAccounts.size > 0) {
            // The header label uses the first account's appName and the count taken before the
            // header is inserted. For example, three accounts give "Name (3)" followed by three
            // rows.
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
        val differ = d
        // Every submit bumps the generation, and the bumped value is passed along with the
        // background diff.
        val generation = ++differ.g
        val previousList = differ.e
        // Resubmitting the same list instance changes nothing and only runs runnable.
        if (groupedList === previousList) {
            runnable?.run()
        } else if (previousList == null) {
            differ.e = groupedList
            differ.f = Collections.unmodifiableList(groupedList)
            val size = groupedList.size
            differ.a.b(0, size)
            differ.a(runnable)
        } else {
            (differ.b.c as Executor).execute(androidx.recyclerview.widget.d_2(differ, previousList, groupedList, generation, runnable))
        }
    }
}
