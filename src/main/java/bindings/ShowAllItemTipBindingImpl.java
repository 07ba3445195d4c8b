/*
 * Passes the root view up to ModelBinding and adds no behaviour.
 */
package bindings;

import android.view.View;

public class ShowAllItemTipBindingImpl extends databinding.ModelBinding {
    public ShowAllItemTipBindingImpl(View root) {
        super(root);
    }
}
