/*
 * Keeps a TalrotixListItemBinding with its row, using the view returned by binding.h() as the
 * RecyclerView item view.
 */
package app.autofill.board;

import androidx.recyclerview.widget.RecyclerView;

public final class FragmentViewHolder extends RecyclerView.ViewHolder {
    public final androidx.fragment.app.TalrotixListItemBinding binding;

    public FragmentViewHolder(androidx.fragment.app.TalrotixListItemBinding binding) {
        super(binding.h());
        this.binding = binding;
    }
}
