package searchlist;

import androidx.recyclerview.widget.RecyclerView;

import databinding.GroupBinding;

public final class GroupViewHolder extends RecyclerView.ViewHolder {
   public final GroupBinding binding;

   public GroupViewHolder(GroupBinding binding) {
      // The binding root becomes this holder's itemView; it must not be null.
      super(binding.getRoot());
      this.binding = binding;
   }
}
