/*
 * Passes the root view up to ActivityBinding and adds no behaviour.
 */
package bindings;

import android.view.View;

public class ActivityShowAllItemBindingImpl extends databinding.ActivityBinding {
    public ActivityShowAllItemBindingImpl(View root) {
        super(root);
    }
}
