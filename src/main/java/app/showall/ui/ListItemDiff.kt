package app.showall.ui

import androidx.recyclerview.widget.DiffUtil
import com.samsung.android.samsungpassautofill.model.ListItem

/** Rows are the same item when type and id match, and unchanged when equal. */
class ListItemDiff : DiffUtil.ItemCallback<ListItem>() {
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem) =
        oldItem.type == newItem.type && oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem == newItem
}
