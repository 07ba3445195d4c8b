/*
 * Scrolls the accounts list back to its first item as a Runnable, with actionId picking one of two
 * variants. Id 0 scrolls through the layout manager, and only when that manager is a
 * LinearLayoutManager. Any other id scrolls the RecyclerView directly but skips the scroll while
 * multi-select is active.
 */
package accountlist;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import databinding.ActivityBinding;
import common.Preconditions2;
import app.showall.list.MultiSelectManager;

import com.samsung.android.samsungpassautofill.viewaccounts.view.ShowAllItemListActivity;

public final class ShowAllItemScrollTask implements Runnable {
    public final int actionId;
    public final ShowAllItemListActivity activity;

    public ShowAllItemScrollTask(ShowAllItemListActivity showAllItemListActivity, int i) {
        this.actionId = i;
        this.activity = showAllItemListActivity;
    }

    private final void scrollListToTop() {
        ShowAllItemListActivity showAllItemListActivity = this.activity;
        LinearLayoutManager manager = null;
        Preconditions2.checkNotNullParameter(showAllItemListActivity, "this$0");
        ActivityBinding activityBinding = showAllItemListActivity.binding;
        if (activityBinding == null) {
            Preconditions2.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RecyclerView.LayoutManager layoutManager = activityBinding.recyclerView.getLayoutManager();
        // Any other layout manager, or none, leaves the list where it is; GridLayoutManager
        // extends LinearLayoutManager and so is scrolled.
        if (layoutManager instanceof LinearLayoutManager) {
            manager = (LinearLayoutManager) layoutManager;
        }
        if (manager != null) {
            manager.scrollToPosition(0);
        }
    }

    private final void scrollToTopUnlessMultiSelect() {
        ShowAllItemListActivity showAllItemListActivity = this.activity;
        Preconditions2.checkNotNullParameter(showAllItemListActivity, "this$0");
        MultiSelectManager multiSelectManager = showAllItemListActivity.recyclerViewManager;
        if (multiSelectManager == null) {
            Preconditions2.throwUninitializedPropertyAccessException("recyclerViewManager");
            throw null;
        }
        // While items are being selected, the list keeps its current position.
        if (multiSelectManager.isMultiSelect) {
            return;
        }
        ActivityBinding activityBinding = showAllItemListActivity.binding;
        if (activityBinding != null) {
            // RecyclerView.scrollToPosition jumps without animation and goes through whatever
            // layout manager is attached.
            activityBinding.recyclerView.scrollToPosition(0);
        } else {
            Preconditions2.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.actionId) {
            case 0:
                scrollListToTop();
                return;
            default:
                scrollToTopUnlessMultiSelect();
                return;
        }
    }
}
