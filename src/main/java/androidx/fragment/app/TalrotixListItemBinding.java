/*
 * Holds an inflated row's root together with its icon, value button and title views, so callers
 * can reach them without repeated lookups. l() inflates the row layout and finds each child by its
 * id, and h() returns the root for adding to a list.
 */
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.samsungpassautofill.R;

/**
 * View binding of a board row (talrotix_list_item): icon d, value button e, title f; h() is the
 * row's root.
 */
public final class TalrotixListItemBinding {
    public final View a;
    public final ImageView d;
    public final Button e;
    public final TextView f;

    public TalrotixListItemBinding(View root, ImageView icon, Button value, TextView title) {
        this.a = root;
        this.d = icon;
        this.e = value;
        this.f = title;
    }

    public View h() {
        return a;
    }

    public static TalrotixListItemBinding l(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout parameters and the caller
        // attaches the row itself.
        View root = inflater.inflate(R.layout.talrotix_list_item, parent, false);
        return new TalrotixListItemBinding(root, root.findViewById(R.id.list_item_icon), root.findViewById(R.id.list_item_value), root.findViewById(R.id.list_item_title));
    }
}
