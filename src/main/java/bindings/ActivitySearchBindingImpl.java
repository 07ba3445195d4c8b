/*
 * Passes the root view up to SearchActivityBinding and adds no behaviour.
 */
package bindings;

import android.view.View;

public class ActivitySearchBindingImpl extends databinding.SearchActivityBinding {
    public ActivitySearchBindingImpl(View root) {
        super(root);
    }
}
