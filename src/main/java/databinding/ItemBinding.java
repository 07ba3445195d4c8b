package databinding;

import android.view.View;

/** Binding of show_all_item_header: the group title. */
public abstract class ItemBinding extends BoundLayout {
    protected ItemBinding(View root) {
        super(root);
    }
}
