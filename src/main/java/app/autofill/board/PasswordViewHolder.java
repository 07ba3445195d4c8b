/*
 * Keeps the PasswordItemBinding of a password row so listeners can reach its views, such as
 * errorMessageView and the show-password controls.
 */
package app.autofill.board;

import androidx.recyclerview.widget.RecyclerView;

import databinding.PasswordItemBinding;

public final class PasswordViewHolder extends RecyclerView.ViewHolder {
    public final PasswordItemBinding binding;

    public PasswordViewHolder(PasswordItemBinding passwordItemBinding) {
        super(passwordItemBinding.root);
        this.binding = passwordItemBinding;
    }
}
