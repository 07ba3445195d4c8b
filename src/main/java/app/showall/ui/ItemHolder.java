/*
 * RecyclerView holder that keeps its ItemBinding so bind code can reach the bound views.
 */
package app.showall.ui;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ItemBinding;

public final class ItemHolder extends RecyclerView.ViewHolder {
    public final ItemBinding binding;
    public ItemHolder(ItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
