/*
 * Passes the root view up to BoundLayout and adds no behaviour.
 */
package bindings;

import android.view.View;

public class BottomBarDeleteBindingImpl extends databinding.BoundLayout {
    public BottomBarDeleteBindingImpl(View root) {
        super(root);
    }
}
