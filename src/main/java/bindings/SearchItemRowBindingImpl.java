/*
 * Passes the root view up to GroupBinding and adds no behaviour.
 */
package bindings;

import android.view.View;

public class SearchItemRowBindingImpl extends databinding.GroupBinding {
    public SearchItemRowBindingImpl(View root) {
        super(root);
    }
}
