/*
 * Looks up the toolbar, account list, loading view and select-all stub once, when the layout is
 * inflated. The stub sits behind a ViewStubProxy, so the select-all layout is built only when it
 * is needed.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpassautofill.R;

/** Binding of activity_show_all_item. */
public abstract class ActivityBinding extends BoundLayout {
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final View progressView;
    public final ViewStubProxy selectAllStub;

    protected ActivityBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        recyclerView = root.findViewById(R.id.all_account_list);
        progressView = root.findViewById(R.id.loading_view);
        selectAllStub = new ViewStubProxy((ViewStub) root.findViewById(R.id.select_all_stub));
        // Links the stub's later binding to this one, so that binding belongs to this layout.
        selectAllStub.setContainingBinding(this);
    }

    public static ActivityBinding inflate(LayoutInflater inflater) {
        // No parent and attachToRoot false, so the caller must still place the root view, for
        // example with setContentView.
        return DataBindingUtil.inflate(inflater, R.layout.activity_show_all_item, null, false);
    }
}
