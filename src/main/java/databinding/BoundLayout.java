/*
 * Rebinds lazily. Each setter stores its value and calls invalidateAll, which sets a dirty bit and
 * asks for a rebind. executeBindings then clears the bit under the lock and writes the item's app
 * name and user name into any matching views.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpassautofill.model.SpassAccountItem;

/**
 * Base of the layout bindings: views are looked up once, and a bound account item is written to
 * the title and user name views when the bindings run.
 */
public abstract class BoundLayout extends ViewDataBinding {
    public SpassAccountItem item;
    public String query;
    public long dirtyFlags;

    protected BoundLayout(View root) {
        // No binding component and zero observed local fields, so onFieldChange never has anything
        // to track.
        super(null, root, 0);
    }

    public void setItem(SpassAccountItem item) {
        this.item = item;
        invalidateAll();
    }

    public void setQuery(String query) {
        this.query = query;
        invalidateAll();
    }

    /**
     * A layout without this id is skipped, so subclasses whose rows lack a title or user name view
     * still bind.
     */
    protected static void show(View root, int id, String text) {
        TextView view = root.findViewById(id);
        if (view != null) {
            view.setText(text);
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before writing, so an invalidateAll that arrives during the
            // writes schedules one more pass.
            dirtyFlags = 0;
        }
        if (item != null) {
            show(getRoot(), com.samsung.android.samsungpassautofill.R.id.title, item.appName);
            show(getRoot(), com.samsung.android.samsungpassautofill.R.id.user_name, item.userName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // No variable ids are accepted, so values must come in through setItem and setQuery.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public synchronized boolean hasPendingBindings() {
        return dirtyFlags != 0;
    }
}
