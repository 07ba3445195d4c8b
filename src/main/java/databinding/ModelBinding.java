/*
 * Finds the tip row's text and its two buttons once at construction. executeBindings writes only
 * the title and user name, so tip text and button handlers are set on these fields directly.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.samsung.android.samsungpassautofill.R;

/** Binding of show_all_item_tip. */
public abstract class ModelBinding extends BoundLayout {
    public final TextView tipText;
    public final Button notNowButton;
    public final Button okButton;

    protected ModelBinding(View root) {
        super(root);
        tipText = root.findViewById(R.id.tip_text);
        notNowButton = root.findViewById(R.id.not_now_button);
        okButton = root.findViewById(R.id.ok_button);
    }
}
