/*
 * Finds the search row's item layout and divider once at construction; the item and query come in
 * through BoundLayout's setters.
 */
package databinding;

import android.view.View;

import com.samsung.android.samsungpassautofill.R;

/** Binding of search_item_row. */
public abstract class GroupBinding extends BoundLayout {
    public final View itemLayout;
    public final View divider;

    protected GroupBinding(View root) {
        super(root);
        itemLayout = root.findViewById(R.id.item_layout);
        divider = root.findViewById(R.id.divider);
    }
}
