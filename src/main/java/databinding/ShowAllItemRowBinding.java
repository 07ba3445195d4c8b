/*
 * Finds the row's check box and divider once at construction; title and user name are written by
 * BoundLayout when the row's item is set.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;

import com.samsung.android.samsungpassautofill.R;

/** Binding of show_all_item_row. */
public abstract class ShowAllItemRowBinding extends BoundLayout {
    public final CheckBox checkBox;
    public final View divider;

    protected ShowAllItemRowBinding(View root) {
        super(root);
        checkBox = root.findViewById(R.id.check_box);
        divider = root.findViewById(R.id.divider);
    }
}
