/*
 * Row binding that copies the held account item into the inherited item field before the
 * superclass binding runs.
 */
package bindings;

import android.view.View;

import com.samsung.android.samsungpassautofill.model.SpassAccountItem;

import databinding.ShowAllItemRowBinding;

/** Binding of show_all_item_row; the adapter sets accountItem and marks it dirty. */
public class ShowAllItemRowBindingImpl extends ShowAllItemRowBinding {
    public SpassAccountItem accountItem;

    public ShowAllItemRowBindingImpl(View root) {
        super(root);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With bit 1 clear it returns at once. Otherwise every flag is reset under the lock,
            // so a repeat call does nothing until the bit is set again.
            if ((dirtyFlags & 1L) == 0) {
                return;
            }
            dirtyFlags = 0;
        }
        item = accountItem;
        super.executeBindings();
    }
}
