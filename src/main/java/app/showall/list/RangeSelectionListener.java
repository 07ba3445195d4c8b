/*
 * Handles one item during a range selection drag in a RecyclerView, toggling its selection through
 * the MultiSelectManager. lastFirstPosition acts as the range's anchor, and lastItemCount holds
 * the previous item's layout position. Whether the item toggles depends on which side of the
 * anchor the range lies, whether the item's id is already selected, and whether its checked state
 * differs from the tracker's initialized flag.
 */
package app.showall.list;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.s1_2;

import app.showall.ui.AccountItemViewHolder;
import app.showall.ui.CheckableItem;

public final class RangeSelectionListener implements s1_2 {
    public final RecyclerView recyclerView;
    public final MultiSelectManager tracker;

    public RangeSelectionListener(MultiSelectManager multiSelectManager, RecyclerView recyclerView) {
        this.tracker = multiSelectManager;
        this.recyclerView = recyclerView;
    }

    /**
     * Example: lastFirstPosition 3, lastItemCount 6, holder at 5 with its id already selected.
     * Neither reset applies, 6 > 3 holds and 5 <= 6 holds, so the item toggles (the range shrinks
     * back toward the anchor), and lastItemCount becomes 5.
     */
    public final void a(int position, long itemId) {
        RecyclerView.ViewHolder viewHolder = this.recyclerView.findViewHolderForItemId(itemId);
        // The id is narrowed to int because selectedIds holds Integer values; ids beyond the int
        // range would not match.
        int id = (int) itemId;
        MultiSelectManager multiSelectManager = this.tracker;
        // Holders in state 0 or 4 are skipped.
        if (!(viewHolder != null && viewHolder.getItemViewType() == 0) && !(viewHolder != null && viewHolder.getItemViewType() == 4)
                && viewHolder instanceof CheckableItem) {
            // When the holder is on the other side of the anchor from the previous position,
            // lastItemCount resets to the anchor, so the range is judged afresh from there.
            if (viewHolder.getLayoutPosition() >= multiSelectManager.lastFirstPosition && multiSelectManager.lastItemCount <= multiSelectManager.lastFirstPosition) {
                multiSelectManager.lastItemCount = multiSelectManager.lastFirstPosition;
            } else if (viewHolder.getLayoutPosition() <= multiSelectManager.lastFirstPosition && multiSelectManager.lastItemCount >= multiSelectManager.lastFirstPosition) {
                multiSelectManager.lastItemCount = multiSelectManager.lastFirstPosition;
            }
            if (multiSelectManager.lastItemCount > multiSelectManager.lastFirstPosition) {
                if (multiSelectManager.selectedIds.contains(Integer.valueOf(id)) && viewHolder.getLayoutPosition() <= multiSelectManager.lastItemCount) {
                    multiSelectManager.toggleSelection(position);
                } else if (((AccountItemViewHolder) ((CheckableItem) viewHolder)).isChecked() != multiSelectManager.initialized) {
                    multiSelectManager.toggleSelection(position);
                }
            } else if (multiSelectManager.lastItemCount >= multiSelectManager.lastFirstPosition) {
                if (((AccountItemViewHolder) ((CheckableItem) viewHolder)).isChecked() != multiSelectManager.initialized) {
                    multiSelectManager.toggleSelection(position);
                }
            } else if (multiSelectManager.selectedIds.contains(Integer.valueOf(id)) && viewHolder.getLayoutPosition() >= multiSelectManager.lastItemCount) {
                multiSelectManager.toggleSelection(position);
            } else if (((AccountItemViewHolder) ((CheckableItem) viewHolder)).isChecked() != multiSelectManager.initialized) {
                multiSelectManager.toggleSelection(position);
            }
            // This position becomes the previous one for the next call.
            multiSelectManager.lastItemCount = viewHolder.getLayoutPosition();
            ((AccountItemViewHolder) ((CheckableItem) viewHolder)).isChecked();
        }
    }
}
