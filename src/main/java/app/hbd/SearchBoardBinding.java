package app.hbd;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.b0_2;

/**
 * View binding of the search board (talrotix_search): locked view, no-result panel, progress e and
 * the list container f (its RelativeLayout b and TalrotixRecyclerView c); h() is the root.
 */
public final class SearchBoardBinding {
    public final FrameLayout root;
    public final View lockedView;
    public final TextView noResultPanel;
    public final LinearLayout e;
    public final b0_2 f;

    public SearchBoardBinding(FrameLayout root, View lockedView, TextView noResultPanel, LinearLayout progress, b0_2 listContainer) {
        this.root = root;
        this.lockedView = lockedView;
        this.noResultPanel = noResultPanel;
        this.e = progress;
        this.f = listContainer;
    }

    public FrameLayout h() {
        return root;
    }
}
