/*
 * Finds the toolbar, search field, result list and no-result panel once, when activity_search is
 * inflated; item and query come in through BoundLayout's setters.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpassautofill.R;

/** Binding of activity_search. */
public abstract class SearchActivityBinding extends BoundLayout {
    public final Toolbar toolbar;
    public final SearchView searchView;
    public final RecyclerView seacrList;
    public final View noResultView;

    protected SearchActivityBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        searchView = root.findViewById(R.id.search_view);
        seacrList = root.findViewById(R.id.search_list);
        noResultView = root.findViewById(R.id.no_result_panel);
    }

    public static SearchActivityBinding inflate(LayoutInflater inflater) {
        // No parent and attachToRoot false, so the caller attaches the returned binding's root
        // itself.
        return DataBindingUtil.inflate(inflater, R.layout.activity_search, null, false);
    }
}
