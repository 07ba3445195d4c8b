package app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View binding of the board's add-item row (talrotix_list_item_add): its icon, text and the
 * clickable layout around them.
 */
public final class RowBinding {
    public final View root;
    public final ImageView icon;
    public final TextView text;
    public final View layout;

    public RowBinding(View root, ImageView icon, TextView text, View layout) {
        this.root = root;
        this.icon = icon;
        this.text = text;
        this.layout = layout;
    }
}
