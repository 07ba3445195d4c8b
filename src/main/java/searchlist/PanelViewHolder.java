package searchlist;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ItemBinding;

public final class PanelViewHolder extends RecyclerView.ViewHolder {
    public final ItemBinding binding;

    public PanelViewHolder(ItemBinding binding) {
        // `binding.f` becomes this holder's itemView; RecyclerView rejects a null itemView.
        super(binding.f);
        this.binding = binding;
    }

    public final ItemBinding getBinding() {
        return this.binding;
    }
}
