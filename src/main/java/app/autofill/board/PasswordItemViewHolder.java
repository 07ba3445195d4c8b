/*
 * Wraps a RowBinding as a RecyclerView row. The binding's root is cast to LinearLayout, so any
 * other root type throws ClassCastException.
 */
package app.autofill.board;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.view.RowBinding;

public final class PasswordItemViewHolder extends RecyclerView.ViewHolder {
    public final RowBinding binding;

    public PasswordItemViewHolder(RowBinding rowBinding) {
        super((LinearLayout) rowBinding.root);
        this.binding = rowBinding;
    }
}
