package searchview;

import com.samsung.android.samsungpassautofill.search.view.SearchActivity;

/** The search screen a picked result is returned through. */
public final class SearchItemListener {
    public final SearchActivity activity;

    public SearchItemListener(SearchActivity activity) {
        this.activity = activity;
    }
}
