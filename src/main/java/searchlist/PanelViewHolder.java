package searchlist;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ItemBinding;

public final class PanelViewHolder extends RecyclerView.ViewHolder {
    public final ItemBinding binding;

    public PanelViewHolder(ItemBinding binding) {
        // The binding root becomes this holder's itemView; RecyclerView rejects a null itemView.
        super(binding.getRoot());
        this.binding = binding;
    }

    public final ItemBinding getBinding() {
        return this.binding;
    }
}
