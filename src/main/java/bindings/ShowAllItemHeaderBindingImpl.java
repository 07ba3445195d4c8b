/*
 * Passes the root view up to ItemBinding and adds no behaviour.
 */
package bindings;

import android.view.View;

public class ShowAllItemHeaderBindingImpl extends databinding.ItemBinding {
    public ShowAllItemHeaderBindingImpl(View root) {
        super(root);
    }
}
