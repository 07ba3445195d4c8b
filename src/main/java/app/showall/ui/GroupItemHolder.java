/*
 * RecyclerView holder that keeps its ModelBinding so bind code can reach the bound views.
 */
package app.showall.ui;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ModelBinding;

public final class GroupItemHolder extends RecyclerView.ViewHolder {
    public final ModelBinding binding;
    public GroupItemHolder(ModelBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
